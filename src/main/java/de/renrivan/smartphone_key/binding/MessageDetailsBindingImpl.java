/*
 * Binds one MessageItem to a details row: the body goes into titleView and the send time,
 * formatted or "---", into sendDate. setItem and invalidateAll set bits in mDirtyFlags under the
 * object's lock and ask for a rebind. executeBindings later takes and clears those bits in one
 * locked step, and writes both text views when either bit was set. Nothing else is observed, so
 * the views change only through these calls.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renrivan.smartphone_key.messages.MessageItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * Shows a message item's title and its time. A null time shows "---".
 */
public class MessageDetailsBindingImpl extends MessageDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MessageDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the title view, 2 the details view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,  3, sIncludes, sViewsWithIds));
    }

    private MessageDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange below always returns false and only setItem or
        // invalidateAll trigger a rebind.
        super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.sendDate.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so both views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable MessageItem item) {
        this.item = item;
        synchronized(this) {
            // 0x1 marks the item as changed, and 0x2 (from invalidateAll) is a full rebind. The
            // mask 0x3 in executeBindings covers both.
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id that setVariable maps to setItem, so listeners and
        // setVariable agree on which variable changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit not yet consumed counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setItem((MessageItem) variable);
                return true;
            default:
                // Returning false tells the caller that this binding has no variable with that id,
                // and nothing is changed.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setItem that lands during
        // binding sets its bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Date datelong = null;
        boolean javaLangObjectNullDate = false;
        String itemTitle = null;
        // The item is read once into a local, so the title and the time in this pass both come
        // from the same item.
        MessageItem item = this.item;
        String stringText = null;
        // The time is formatted by DateFormat with date style 1 (LONG) and time style 3 (SHORT),
        // in the default locale.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, title and time stay null, so the title is cleared and the
                // details show "---".
                if (item != null) {
                    // read item.sendDate
                    datelong = item.getSendDate();
                    // read item.body
                    itemTitle = item.getBody();
                }

                // read (item.sendDate) == (null)
                javaLangObjectNullDate = ((datelong) == (null));
                // 0x8 and 0x4 only record which branch was taken; nothing later tests them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(javaLangObjectNullDate) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // read (item.sendDate) == (null) ? "---" : DateFormat.getDateTimeInstance(1, 3).format(item.sendDate)
                stringText = ((javaLangObjectNullDate) ? "---" : DateFormat.getDateTimeInstance(1, 3).format(datelong));
        }
        // For example, an item with body "Hi" and no send date shows "Hi" and "---". A later
        // setItem(null) clears the title and again shows "---".
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.sendDate, stringText);
            // The title view shows the item's body, not a separate title field.
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
