/*
 * Implements the reservation list binding for a layout whose root is the SwipeRefreshLayout. The
 * constructor maps three slots, hands them to ReservationListBinding, clears the refresh layout's
 * binding tag and invalidates. No view reads the fragment or the view model, so executeBindings
 * only clears the pending bits, and the setters just store their values.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;

public class ReservationListBindingImpl extends ReservationListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 and 2 are located by id. Slot 0, the refresh layout, is located by its binding
        // tag.
        sViewsWithIds.put(R.id.reservationsList, 1);
        sViewsWithIds.put(R.id.noReservationsLayout, 2);
    }

    public ReservationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReservationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes refreshLayout, and it is the only view whose tag is then cleared.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.refreshLayout.setTag(null);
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
            // 0x4 is never tested, because executeBindings() only clears the bits.
            // hasPendingBindings() turns false after one pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is no change callback to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 4 reach the setters; any other id returns false.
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
        // Neither setter touches mDirtyFlags or requests a rebind, so setting a value never
        // schedules a binding pass.
        mFragment = Fragment;
    }
    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel) {
        mViewModel = ViewModel;
    }
}
