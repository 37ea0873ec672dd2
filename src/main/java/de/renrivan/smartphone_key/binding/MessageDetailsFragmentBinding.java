/*
 * Holds the shared type and the inflate entry points for the message details layout. Callers
 * inflate through the static methods, which return the concrete subclass that the data binding
 * library maps to the layout. They then hand it a MessageItem and the owning
 * MessageDetailsFragment through the abstract setters.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageDetailsFragment;
import de.renrivan.smartphone_key.messages.MessageItem;

/**
 * Base for the message details layout binding. Subclasses bind the MessageItem held in viewModel.
 */
public abstract class MessageDetailsFragmentBinding extends ViewDataBinding {
    /**
     * Protected, so that subclasses can keep the bound item here for their binding pass.
     */
    protected MessageItem viewModel;

    protected MessageDetailsFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(MessageItem viewModel);

    public abstract void setFragment(MessageDetailsFragment fragment);

    /**
     * Uses the process-wide default binding component from DataBindingUtil.
     */
    public static MessageDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view comes back unattached and root only supplies its
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails unless fragment_messagedetails is a data-binding layout bound to this
        // class.
        return (MessageDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_messagedetails, root, attachToRoot, bindingComponent);
    }
}
