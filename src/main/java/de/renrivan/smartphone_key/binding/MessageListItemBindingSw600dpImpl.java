/*
 * Binds one Conversation to a list row: a sender initial, the sender name, the conversation text
 * and an unread badge. A tap on the row becomes navigation by the MessageListFragment. setItem,
 * setFragment and invalidateAll record bits in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings reads and clears those bits, works out the texts and the badge
 * visibility from the item, and writes the views only when the item or a full rebind is pending.
 * On a tap, onItemClick reads mItem and mFragment at that moment.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.MessageListFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.MessagesViewModel.Conversation;

/**
 * Binding for one conversation row in the message list. The row's own click comes back here
 * through onItemClick.
 */
public class MessageListItemBindingSw600dpImpl extends MessageListItemBinding implements ItemClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings only has the root, the bound views and
     * rowImage to place.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rowImage has no binding expression, so it is found by id and placed in slot 5 of the
        // bindings array.
        sViewsWithIds.put(R.id.rowImage, 5);
    }

    private final RelativeLayout rootLayout;
    /**
     * Created once in the constructor and shared by every rebind. Its callback id 1 comes back to
     * onItemClick as retval.
     */
    private final View.OnClickListener clickListener;
    // bit 0x1: fragment, 0x2: item, 0x4: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MessageListItemBindingSw600dpImpl(final DataBindingComponent bindingComponent, final View root) {
        // There are six slots: the root in 0, the four bound text views in 1 to 4, and rowImage in
        // 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private MessageListItemBindingSw600dpImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4]
                , (TextView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find the views.
        this.rootLayout.setTag(null);
        this.senderText.setTag(null);
        this.initialText.setTag(null);
        this.subjectText.setTag(null);
        this.countText.setTag(null);
        this.setRootTag(root);
        // There is only one click target, so onItemClick never checks the id 1.
        clickListener = new ItemClickListener(this, 1);
        // Marks a full rebind, so the first pass sets every text and attaches clickListener.
        this.invalidateAll();
    }

    @Override
    public void setFragment(final MessageListFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 4 matches the fragment case in setVariable, and 13 in setItem matches the
        // item case.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The initial all-ones value and any bit left by a setter both count as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets the flags rather than OR-ing them. 0x4 falls inside every mask in
            // executeBindings, so on its own it rebinds every view and reattaches the click
            // listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(final Conversation item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock. A setter that runs during binding then
            // marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mItem once keeps every text in this pass from the same Conversation.
        final Conversation item = this.mItem;
        // 0x6 covers a new item or a full rebind. A fragment change alone (0x1) updates no view,
        // because the fragment is only read on click.
        final long itemDirtyFlags = dirtyFlags & 0x6L;
        // Zero equals View.VISIBLE, which the badge keeps for any non-zero count.
        int countVisibility = 0;
        String itemConversation;
        String itemSenderName;
        int unreadCount;
        boolean unreadCountNull;
        String senderInitial;

        // itemDirtyFlags is non-zero after setItem or invalidateAll. setFragment alone goes
        // straight to the else branch.
        if (itemDirtyFlags != 0) {
            Integer itemUnreadCount;
            if (item != null) {
                itemConversation = item.getConversation();
                itemSenderName = item.getSenderName();
                itemUnreadCount = item.getUnreadCount();
            } else {
                itemUnreadCount = null;
                itemConversation = null;
                itemSenderName = null;
            }
            boolean unreadCountZero = true;
            // The sender name must not be empty, because substring(0, 1) throws on "". For "Xy"
            // the initial is "X".
            senderInitial = itemSenderName != null ? itemSenderName.substring(0, 1) : null;
            // safeUnbox turns a null count into 0, so a missing count hides the badge the same way
            // zero does.
            unreadCount = ViewDataBinding.safeUnbox(itemUnreadCount);
            unreadCountNull = itemUnreadCount == null;
            if (itemDirtyFlags != 0) {
                if (unreadCountNull) {
                    // Bits 0x8 to 0x40 are set only on this local copy and never stored in
                    // mDirtyFlags. 0x20 marks that a numeric count exists.
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Worked cases: a count of 5 gives the text "5" and a visible badge. A count of 0
            // gives the text "0" but hides the badge. A null count gives an empty text and also
            // hides it.
            if (unreadCount != 0) {
                unreadCountZero = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= unreadCountZero ? 0x10L : 0x8L;
            }
            if (unreadCountZero) {
                // INVISIBLE keeps the badge's space in the layout. Any other count leaves
                // visibility at 0, which is VISIBLE.
                countVisibility = View.INVISIBLE;
            }
        } else {
            // Without an item or full-rebind bit, these defaults never reach a view, because every
            // setText below needs the same 0x6 mask.
            unreadCountNull = false;
            senderInitial = null;
            itemConversation = null;
            itemSenderName = null;
            unreadCount = 0;
        }

        // A count of 3 becomes "3". A null count becomes the empty string below.
        String unreadCountText = (dirtyFlags & 0x20L) != 0 ? Integer.toString(unreadCount) : null;
        final long textDirtyFlags = dirtyFlags & 0x6L;
        if (textDirtyFlags != 0) {
            if (unreadCountNull) {
                unreadCountText = "";
            }
        } else {
            unreadCountText = null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if (textDirtyFlags != 0) {
            // senderText shows the conversation text, and subjectText shows the sender name.
            TextViewBindingAdapter.setText(this.senderText, itemConversation);
            TextViewBindingAdapter.setText(this.initialText, senderInitial);
            TextViewBindingAdapter.setText(this.subjectText, itemSenderName);
            TextViewBindingAdapter.setText(this.countText, unreadCountText);
            // Visibility is set together with the text, so a reused row never keeps the badge
            // state of its previous item.
            this.countText.setVisibility(countVisibility);
        }
    }

    @Override
    public final void onItemClick(int retval, final View view) {
        // The item and fragment are read at tap time, so the tap acts on the Conversation that was
        // set last.
        final Conversation item = this.mItem;
        final MessageListFragment fragment = this.mFragment;

        // A tap does nothing while either the fragment or the item is null.
        if (fragment != null && item != null) {
            // Only the tapped view and the sender name are handed on; the conversation text is
            // not.
            fragment.navigateToSender(view, item.getSenderName());
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered (field count 0), so no change here needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 13 are the same property ids the setters announce. Any other id returns false
        // and changes nothing.
        switch (variableId) {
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
}
