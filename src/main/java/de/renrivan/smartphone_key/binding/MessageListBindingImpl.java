/*
 * Concrete binding for the message-list fragment layout that maps its four views and stores the
 * fragment and view model variables. Neither setter marks the binding dirty or requests a rebind,
 * and executeBindings only clears the flags, so these variables never change a view here; callers
 * read them back through the base class getters. After construction the flags hold 4 from
 * invalidateAll until the first pass resets them to 0.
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

public class MessageListBindingImpl extends MessageListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root RelativeLayout, located by tag; slots 1 to 3 come from these ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pullToRefreshMessagesLayout, 1);
        sViewsWithIds.put(R.id.messagesList, 2);
        sViewsWithIds.put(R.id.noMessagesLayout, 3);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public MessageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(MessageListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void setViewModel(MessagesViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    private MessageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list, the empty-state text and the refresh layout in that
        // order, which is slots 2, 3 and 1 rather than slot order.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2],
                (TextView) bindings[3],
                (SwipeRefreshLayout) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 4 and 10 are the fragment and the view model; any other id returns false so the
            // caller knows the variable does not belong to this layout.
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
