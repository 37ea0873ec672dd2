/*
 * Abstract base for the message-list fragment binding, holding the fragment and messages view
 * model that subclasses store through the abstract setters. The static inflate methods inflate
 * fragment_messagelist and cast the result to this type, and the three-argument form supplies
 * DataBindingUtil's default component.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageListFragment;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel;

public abstract class MessageListFragmentBinding extends ViewDataBinding {
    protected MessageListFragment mFragment;
    protected MessagesViewModel mViewModel;

    /**
     * The list, the empty-state text and the refresh layout are received but not stored, so they
     * are not reachable through this binding.
     */
    protected MessageListFragmentBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView messagesList,
            TextView noMessagesLayout,
            SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setFragment(MessageListFragment fragment);

    /**
     * Returns null until a subclass's setFragment has stored a fragment.
     */
    public MessageListFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(MessagesViewModel viewModel);

    /**
     * Returns null until a subclass's setViewModel has stored a view model.
     */
    public MessagesViewModel getViewModel() {
        return mViewModel;
    }

    public static MessageListFragmentBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageListFragmentBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToViewGroup, Object bindingComponent) {
        return (MessageListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messagelist, viewGroup, attachToViewGroup, bindingComponent);
    }
}
