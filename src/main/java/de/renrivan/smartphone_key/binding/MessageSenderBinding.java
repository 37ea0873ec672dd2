/*
 * Binds a message detail layout that shows the line "Sender: <name>" for the MessageItem held in
 * viewModel, above a message list found by id. setViewModel stores the item, raises dirty bit 1
 * and requests a rebind; invalidateAll sets bit 2, and executeBindings rewrites the text when
 * either bit is present. The fragment variable is accepted by setVariable but has no effect.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageDetailsFragment;
import de.renrivan.smartphone_key.messages.MessageItem;

public class MessageSenderBinding extends MessageDetailsFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the list has an id; slot 0, the root, and slot 1, the sender text, are located by
        // tag.
        sViewsWithIds.put(R.id.messagesList, 2);
    }

    private final LinearLayout rootLayout;
    private final TextView senderText;
    private long mDirtyFlags = -1L;

    public MessageSenderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MessageItem viewModelMessage = viewModel;
        String stringConcatText = null;

        // Mask 3 covers bit 1, a new item, and bit 2, a full rebind. A sender name N gives the
        // text "Sender: N", while a null item leaves the name null and Java concatenation gives
        // "Sender: null".
        if ((dirtyFlags & 3L) != 0L) {
            if (viewModelMessage != null) {
                stringConcatText = viewModelMessage.getSenderName();
            }
            stringConcatText = "Sender: " + stringConcatText;
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(senderText, stringConcatText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private MessageSenderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[2]);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        senderText = (TextView) bindings[1];
        senderText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(MessageItem viewModel) {
        // The field is written before the flag is raised, so any pass started after the flag is
        // set reads the new item.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 10 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setFragment(MessageDetailsFragment fragment) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Returns true even though setFragment stores nothing, so the caller treats the
            // variable as accepted.
            case 4:
                setFragment((MessageDetailsFragment) variable);
                return true;
            case 10:
                setViewModel((MessageItem) variable);
                return true;
            default:
                return false;
        }
    }
}
