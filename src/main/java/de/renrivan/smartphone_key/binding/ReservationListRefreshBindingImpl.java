/*
 * Implements the reservation list binding for a layout variant whose root is a RelativeLayout
 * containing the SwipeRefreshLayout. Four slots are mapped. The RelativeLayout in slot 0 is kept
 * in a private field, and the refresh layout, the list and the empty-list text go to
 * ReservationListBinding. Like the plain variant it binds nothing: executeBindings only clears the
 * pending bits, and the setters only store values.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;

public class ReservationListRefreshBindingImpl extends ReservationListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 0, the layout's root. It has no id entry, so mapBindings finds it by tag, and the
     * constructor then clears that tag.
     */
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pullToRefreshReservationLayout, 1);
        sViewsWithIds.put(R.id.reservationsList, 2);
        sViewsWithIds.put(R.id.noReservationsLayout, 3);
    }

    public ReservationListRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three ids mapped above at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ReservationListRefreshBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is tested nowhere, because executeBindings() only resets the flags.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing observed to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable ids match those of the plain variant, so either implementation accepts the
        // same setVariable calls.
        switch (variableId) {
            case 1:
                setViewModel((de.renrivan.smartphone_key.viewmodel.ReservationsViewModel) variable);
                return true;
            case 4:
                setFragment((de.renrivan.smartphone_key.fragments.ReservationListFragment) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setFragment(de.renrivan.smartphone_key.fragments.ReservationListFragment Fragment) {
        // Stored without setting a dirty bit, so if hasPendingBindings() was false before this
        // call it stays false.
        mFragment = Fragment;
    }
    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel) {
        mViewModel = ViewModel;
    }
}
