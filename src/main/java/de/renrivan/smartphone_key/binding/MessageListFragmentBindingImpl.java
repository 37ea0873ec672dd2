/*
 * Maps the message-list screen's root, refresh layout, list and empty-message view, but applies no
 * data to them. The fragment and view-model setters only store their arguments; they mark no bit
 * and request no rebind. executeBindings merely clears the flags, so this class never updates a
 * view. setVariable routes two ids to those setters and rejects every other id.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageListFragment;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel;

public class MessageListFragmentBindingImpl extends MessageListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // None of these views has a bound expression, so they are located by id into slots 1 to 3;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.pullToRefreshMessagesLayout, 1);
        sViewsWithIds.put(R.id.messagesList, 2);
        sViewsWithIds.put(R.id.noMessagesLayout, 3);
    }

    public MessageListFragmentBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageListFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // A local field count of 0 means nothing is observed. The views are passed in the order
        // messagesList, noMessagesLayout, pullToRefreshMessagesLayout.
        super(bindingComponent, root, 0 , (RecyclerView) bindings[2], (TextView) bindings[3], (SwipeRefreshLayout) bindings[1]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no bound expressions, the pass only clears the flags. After it, hasPendingBindings
        // reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(MessageListFragment Fragment) {
        // Stores the fragment without a dirty bit or notifyPropertyChanged, so listeners of this
        // binding are not told of the change.
        mFragment = Fragment;
    }

    @Override
    public void setViewModel(MessagesViewModel ViewModel) {
        // Same as setFragment: the view model is only stored, and no view reacts to it.
        mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setFragment((MessageListFragment) variable);
                return true;
            case 10:
                setViewModel((MessagesViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
