/*
 * Declares the abstract binding for the listitem_messagedetails layout, holding its title and
 * send-date views and the bound message item. Static inflate helpers create the generated binding,
 * and subclasses implement setItem, while getItem returns the protected item field.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.messages.MessageItem;

public abstract class MessageDetailsBinding extends ViewDataBinding {

    /**
     * Holds the bound message; getItem reads it and subclass setItem implementations are expected
     * to fill it.
     */
    protected MessageItem item;

    public final TextView titleView;
    public final TextView sendDate;

    protected MessageDetailsBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final TextView titleView
            , final TextView sendDate
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.sendDate = sendDate;
    }

    public static MessageDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object bindingComponent) {
        // Inflates listitem_messagedetails and casts the generated binding to this type.
        return (MessageDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_messagedetails, root, attachToRoot, bindingComponent);
    }

    /**
     * Subclasses decide how the item is stored and which views it updates.
     */
    public abstract void setItem(final MessageItem item);

    public MessageItem getItem() {
        return item;
    }
}
