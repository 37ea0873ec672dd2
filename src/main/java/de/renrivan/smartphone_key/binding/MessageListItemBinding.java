/*
 * Abstract binding for the listitem_message row. It keeps four TextViews as public fields and
 * stores the item and fragment variables assigned by the subclass setters, with getters that
 * return them unchanged. The static inflate methods build the concrete row binding for
 * R.layout.listitem_message.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageListFragment;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel.Conversation;

public abstract class MessageListItemBinding extends ViewDataBinding {
    /**
     * Null until the subclass setters run; MessageListItemBindingImpl reads both when the row is
     * clicked and reads mItem when it refills the texts.
     */
    @Nullable
    protected MessageListFragment mFragment;
    @Nullable
    protected Conversation mItem;
    @NonNull
    public final TextView senderText;
    @NonNull
    public final TextView initialText;
    @NonNull
    public final TextView subjectText;
    @NonNull
    public final TextView countText;

    protected MessageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView senderText, TextView initialText, ImageView rowImage, TextView subjectText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.senderText = senderText;
        this.initialText = initialText;
        this.subjectText = subjectText;
        this.countText = countText;
    }

    public abstract void setItem(@Nullable Conversation item);
    public abstract void setFragment(@Nullable MessageListFragment fragment);

    public Conversation getItem() {
        return mItem;
    }

    public MessageListFragment getFragment() {
        return mFragment;
    }

    /**
     * Delegates with DataBindingUtil's default component, which is null unless the app has set
     * one.
     */
    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates listitem_message and returns the binding attached to the new views; root only
     * supplies layout parameters unless attachToRoot is true.
     */
    @Deprecated
    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MessageListItemBinding>inflateInternal(inflater, R.layout.listitem_message, root, attachToRoot, component);
    }
}
