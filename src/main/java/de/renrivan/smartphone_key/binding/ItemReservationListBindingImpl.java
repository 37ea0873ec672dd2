/*
 * Turns a reservation's flags, dates and labels into the texts and visibilities of a list row.
 * executeBindings reads the item once. It adds bits to its local copy of the flags to record
 * whether the item is expired, active, has a bed, shows the pending line or uses the room-and-bed
 * label, and later branches read those bits. Date lines are formatted with the default locale's
 * date format, inserted into string resources and parsed as HTML before being set.
 */
package de.renrivan.smartphone_key.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ReservationListFragment;
import de.renrivan.smartphone_key.messages.ReservationItem;

import java.text.DateFormat;
import java.util.Date;

/**
 * Binds one ReservationItem to a list row: the active, expired and pending date lines, the room label
 * and the price. Bits: 0x1 is the item and 0x4 is a full rebind. Higher bits are branch choices
 * made during executeBindings.
 */
public class ItemReservationListBindingImpl extends ReservationListItemBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places the three views that have ids but no bindings in slots 6 to 8 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * mboundView3 shows the expired line and mboundView4 the pending line. Neither is passed to
     * the base constructor, so this class keeps them itself.
     */
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowbar, 6);
        sViewsWithIds.put(R.id.rowImage, 7);
        sViewsWithIds.put(R.id.rowAlternativeImage, 8);
    }

    public ItemReservationListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemReservationListBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 0 observed fields, so nothing but setItem and invalidateAll marks this binding dirty.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[5], (android.widget.RelativeLayout) bindings[0], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[7], (android.view.View) bindings[6], (android.widget.TextView) bindings[2]);
        this.dateView.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.timeView.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the mask of 5, so a full rebind sets every text and visibility and
            // also the start drawables.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(ReservationListFragment fragment) {
        // Stored without setting a dirty bit or asking for a rebind, and executeBindings does not
        // read it.
        mFragment = fragment;
    }

    @Override
    public void setItem(ReservationItem item) {
        mItem = item;
        synchronized (this) {
            // Marks bit 0x1. Together with notifying id 9, the same id setVariable routes here,
            // this makes the next pass rebuild the whole row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setFragment((ReservationListFragment) variable);
                return true;
            case 9:
                setItem((ReservationItem) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step, so an item set during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReservationItem item = mItem;
        // 5 is the item bit 0x1 plus the full-rebind bit 0x4.
        long itemFlags = dirtyFlags & 5L;
        String noRoomText = null;
        boolean itemIsActive;
        String itemBed;
        boolean itemNotExpired;
        int expiredVisibility;
        int activeVisibility;
        boolean hasBed;
        Spanned expiredText;
        Spanned activeText;
        Spanned pendingText;
        String itemPrice;
        if (itemFlags != 0L) {
            boolean itemIsExpired;
            Date itemValidUntil;
            Date itemPendingDate;
            if (item != null) {
                // itemPrice holds the site name, and that is what ends up in priceView.
                itemPrice = item.getSiteName();
                itemIsExpired = item.isExpired();
                itemValidUntil = item.getValidUntil();
                itemIsActive = item.isActive();
                itemBed = item.getBedNumber();
                itemPendingDate = item.getPendingDate();
            } else {
                // With no item, the dates format as empty strings, the expired and active lines
                // are hidden and the pending line is shown.
                itemValidUntil = null;
                itemPendingDate = null;
                itemBed = null;
                itemPrice = null;
                itemIsExpired = false;
                itemIsActive = false;
            }
            if (itemFlags != 0L) {
                dirtyFlags |= itemIsExpired ? 64L : 32L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                dirtyFlags |= itemIsActive ? 256L : 128L;
            }
            itemNotExpired = !itemIsExpired;
            // 0 is View.VISIBLE and 8 is View.GONE.
            expiredVisibility = itemIsExpired ? 0 : 8;
            // getDateInstance uses the default locale's medium style. A null date gives an empty
            // string, which still fills the resource text.
            String validUntilText = itemValidUntil != null ? DateFormat.getDateInstance().format(itemValidUntil) : "";
            activeVisibility = itemIsActive ? 0 : 8;
            hasBed = itemBed != null;
            String pendingDateText = itemPendingDate != null ? DateFormat.getDateInstance().format(itemPendingDate) : "";
            if ((dirtyFlags & 5L) != 0L) {
                // Records 0x10 for not expired or 0x8 for expired. The pending decision below
                // reads 0x10.
                if (itemNotExpired) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                // 0x400 only means the bed number is non-null. An empty bed is rejected when
                // showBed is computed.
                if (hasBed) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Each resource takes the formatted date as its argument, and fromHtml with flag 0
            // parses it in legacy mode so markup in the resource shows as styling.
            String expiredString = mboundView3.getResources().getString(R.string.reservation_listitem_expired, validUntilText);
            String activeString = this.dateView.getResources().getString(R.string.reservation_listitem_activeuntil, validUntilText);
            String pendingString = mboundView4.getResources().getString(R.string.reservation_listitem_pending, pendingDateText);
            expiredText = HtmlCompat.fromHtml(expiredString, 0);
            activeText = HtmlCompat.fromHtml(activeString, 0);
            pendingText = HtmlCompat.fromHtml(pendingString, 0);
        } else {
            itemPrice = null;
            expiredText = null;
            pendingText = null;
            activeText = null;
            itemBed = null;
            itemNotExpired = false;
            expiredVisibility = 0;
            hasBed = false;
            activeVisibility = 0;
            itemIsActive = false;
        }
        boolean pendingVisible;
        if ((0x10L & dirtyFlags) != 0L) {
            // The starting choice is not active, and it is only reached on the not-expired branch.
            pendingVisible = !itemIsActive;
        } else {
            pendingVisible = false;
        }
        boolean showBed;
        // A bed of "12" gives showBed true and the room-and-bed label. A bed of "" gives false and
        // the room-only label, the same as null.
        if ((dirtyFlags & 0x400L) != 0L && (itemBed != null ? itemBed.length() : 0) > 0) {
            showBed = true;
        } else {
            showBed = false;
        }
        long visibilityFlags = dirtyFlags & 5L;
        int pendingVisibility;
        if (visibilityFlags != 0L) {
            // pending is only shown for reservations that are neither expired nor active
            if (!itemNotExpired) {
                pendingVisible = false;
            }
            if (!hasBed) {
                showBed = false;
            }
            if (visibilityFlags != 0L) {
                // Records the pending choice as 0x1000 or 0x800. The next step records 0x4000 or
                // 0x2000 to pick which room string is built.
                dirtyFlags |= pendingVisible ? 4096L : 2048L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (showBed) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            pendingVisibility = pendingVisible ? 0 : 8;
        } else {
            pendingVisibility = 0;
            showBed = false;
        }
        String roomText;
        String roomBedText;
        // 0x6000 is set only when an item pass picked a room branch, so the room number is fetched
        // only then.
        if ((0x6000L & dirtyFlags) != 0L) {
            String itemRoom;
            if (item != null) {
                itemRoom = item.getRoomNumber();
            } else {
                itemRoom = null;
            }
            // Only the chosen string is formatted and the other stays null. For example, room "3"
            // with bed "B" takes the room-and-bed resource with both as arguments.
            roomText = (dirtyFlags & 0x2000L) != 0L ? this.timeView.getResources().getString(R.string.reservation_listitem_room, itemRoom) : null;
            roomBedText = (dirtyFlags & 0x4000L) != 0L ? this.timeView.getResources().getString(R.string.reservation_listitem_roombed, itemRoom, itemBed) : null;
        } else {
            roomBedText = null;
            roomText = null;
        }
        long textFlags = 5L & dirtyFlags;
        // When the item bits are clear, noRoomText is picked, but the text is then not set at all.
        String roomLabel = textFlags != 0L ? showBed ? roomBedText : roomText : noRoomText;
        // The start icons do not depend on the item, so they are set only on a full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.dateView, AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_icon_active));
            TextViewBindingAdapter.setDrawableStart(this.mboundView3, AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_icon_expired));
            TextViewBindingAdapter.setDrawableStart(this.mboundView4, AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_icon_waiting));
        }
        // Every text and visibility is reapplied together whenever the item or a full rebind is
        // dirty, so a row that gets a new item does not keep the last item's state.
        if (textFlags != 0L) {
            TextViewBindingAdapter.setText(this.dateView, activeText);
            this.dateView.setVisibility(activeVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, expiredText);
            this.mboundView3.setVisibility(expiredVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, pendingText);
            this.mboundView4.setVisibility(pendingVisibility);
            TextViewBindingAdapter.setText(this.timeView, roomLabel);
            TextViewBindingAdapter.setText(this.priceView, itemPrice);
        }
    }

    /**
     * Starts with every bit set. invalidateAll in the constructor replaces that with 0x4 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
