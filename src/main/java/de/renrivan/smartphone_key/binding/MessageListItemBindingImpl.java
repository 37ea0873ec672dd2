/*
 * Concrete binding for one message list row that fills its texts from a Conversation and forwards
 * row clicks to the fragment. Dirty bit 0x1 marks a new fragment, 0x2 a new item and 0x4 a full
 * rebind. executeBindings recomputes the texts whenever 0x2 or 0x4 is set and installs the row
 * click listener only on a full rebind. A new fragment alone updates no view, because onItemClick
 * reads mFragment and mItem at click time.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageListFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel.Conversation;

public class MessageListItemBindingImpl extends MessageListItemBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowImage, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = -1L;

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        Conversation item = mItem;
        // fragment
        MessageListFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // item != null
        boolean itemJavaLangObjectNull = false;

        // A click before both variables are set does nothing; otherwise the fragment receives the
        // clicked view and the item's sender name.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                fragment.navigateToSender(callbackArg_0, item.getSenderName());
            }
        }
    }

    public MessageListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array length: tagged views at indexes 0 to 4, plus rowImage, which is
        // found by id, at index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tags that mapBindings matched on are cleared, and setRootTag stores this binding on
        // the row view so that DataBindingUtil.getBinding returns it.
        this.mboundView0.setTag(null);
        this.senderText.setTag(null);
        this.initialText.setTag(null);
        this.subjectText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 1);
        // Marks the binding fully dirty so the first executeBindings wires the click listener and
        // fills the texts.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x4 is set; both view-updating gates in executeBindings (0x6 and 0x4) include
            // that bit, so it means everything.
            mDirtyFlags = 4l;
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
    public void setItem(@Nullable Conversation Item) {
        // The field is written before the dirty bit so that the rebind requested below sees the
        // new item; id 13 matches the case in setVariable.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        // binding variable id
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable MessageListFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        // binding variable id
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Ids 4 and 13 match the notifyPropertyChanged calls in the setters; any other id is
            // refused by returning false.
            case 4:
                setFragment((MessageListFragment) variable);
                return true;
            case 13:
                setItem((Conversation) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so setters that run meanwhile mark
            // the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        Conversation item = mItem;
        // visibility of the unread count
        int visibleUnread = 0;
        // item.getConversation()
        java.lang.String itemConversation;
        // item.getSenderName()
        java.lang.String itemSenderName;
        // item.getSenderName().substring(0,1)
        java.lang.String itemSenderNameSubstring;
        // unboxed item.getUnreadCount()
        int unread;
        // item.getUnreadCount() == null
        boolean itemUnreadCountJavaLangObjectNull;

        // 0x6 means the item changed or a full rebind is due; a fragment-only change (0x1) skips
        // all text work.
        if ((dirtyFlags & 0x6l) != 0) {
            // item.getUnreadCount()
            java.lang.Integer itemUnreadCount;
            // A null item leaves every text null and the unread count null, which later produces
            // an empty count text.
            if (item != null) {
                itemConversation = item.getConversation();
                itemSenderName = item.getSenderName();
                itemUnreadCount = item.getUnreadCount();
            }
            else {
                itemUnreadCount = null;
                itemConversation = null;
                itemSenderName = null;
            }
            // initialText gets the first character of the sender name, for example "xyz" gives
            // "x"; a null name gives null.
            itemSenderNameSubstring = itemSenderName != null ? itemSenderName.substring(0,1) : null;
            // safeUnbox turns a null count into 0, so a missing count is also hidden by the
            // visibility rule below.
            unread = ViewDataBinding.safeUnbox(itemUnreadCount);
            // Records whether the count was null so the text can later be chosen between blank and
            // the number.
            itemUnreadCountJavaLangObjectNull = itemUnreadCount == null;
            if ((dirtyFlags & 0x6l) != 0) {
                if (itemUnreadCountJavaLangObjectNull) {
                    // 0x40 selects the blank text, and 0x20 selects the numeric text built just
                    // after this block.
                    dirtyFlags |= 0x40l;
                }
                else {
                    dirtyFlags |= 0x20l;
                }
            }
            // unread == 0
            boolean unread0 = unread == 0;
            if ((dirtyFlags & 0x6l) != 0) {
                if (unread0) {
                    dirtyFlags |= 0x10l;
                }
                else {
                    dirtyFlags |= 0x8l;
                }
            }
            // visibleUnread stays 0, which is View.VISIBLE, for any non-zero count; only a count
            // of 0 hides countText while keeping its space.
            if (unread0) {
                visibleUnread = android.view.View.INVISIBLE;
            }
        }
        else {
            // Nothing needs rebinding here; the defaults only satisfy Java's definite-assignment
            // rule.
            itemUnreadCountJavaLangObjectNull = false;
            itemSenderNameSubstring = null;
            itemConversation = null;
            itemSenderName = null;
            unread = 0;
        }
        // text of the unread count, empty when there is none
        java.lang.String unreadText = (dirtyFlags & 0x20l) != 0 ? java.lang.Integer.toString(unread) : null;
        // Worked cases: a count of 3 gives "3" and visible, a count of 0 gives "0" and invisible,
        // and a null count gives "" and invisible.
        if ((dirtyFlags & 0x6l) != 0) {
            if (itemUnreadCountJavaLangObjectNull) {
                unreadText = "";
            }
        }
        else {
            // Without 0x6 the text is never applied, so this null has no effect.
            unreadText = null;
        }
        if ((dirtyFlags & 0x4l) != 0) {
            // Installed once per full rebind; the listener reads item and fragment only when
            // clicked, so a new item needs no new listener.
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x6l) != 0) {
            // senderText shows the conversation text, and subjectText shows the sender name.
            TextViewBindingAdapter.setText(this.senderText, itemConversation);
            TextViewBindingAdapter.setText(this.initialText, itemSenderNameSubstring);
            TextViewBindingAdapter.setText(this.subjectText, itemSenderName);
            TextViewBindingAdapter.setText(this.countText, unreadText);
            this.countText.setVisibility(visibleUnread);
        }
    }
}
