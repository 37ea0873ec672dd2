/*
 * Declares the abstract binding for the reservation list layout. It exposes the swipe refresh
 * layout and holds a fragment and a view model, which the implementations store through the
 * abstract setters. The inflate overloads load fragment_reservationlist through
 * ViewDataBinding.inflateInternal, and the shorter one supplies DataBindingUtil's default
 * component.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ReservationListBinding extends ViewDataBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Protected so the implementations can assign them. Each getter returns null until its setter
     * has run.
     */
    protected de.renrivan.smartphone_key.fragments.ReservationListFragment mFragment;
    protected de.renrivan.smartphone_key.viewmodel.ReservationsViewModel mViewModel;

    protected ReservationListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView noReservationsLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.recyclerview.widget.RecyclerView reservationsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The empty-list text and the RecyclerView are accepted but not kept as fields.
        this.refreshLayout = refreshLayout;
    }

    public static ReservationListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ReservationListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return ViewDataBinding.<ReservationListBinding>inflateInternal(layoutInflater, de.renrivan.smartphone_key.R.layout.fragment_reservationlist, viewGroup, attachToParent, component);
    }

    /**
     * Both implementations only keep the fragment and the view model; nothing binds them.
     */
    public abstract void setFragment(de.renrivan.smartphone_key.fragments.ReservationListFragment Fragment);

    public de.renrivan.smartphone_key.fragments.ReservationListFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel);

    /**
     * Returns the instance last passed to setViewModel, so callers can reach the view model
     * through the binding.
     */
    public de.renrivan.smartphone_key.viewmodel.ReservationsViewModel getViewModel() {
        return mViewModel;
    }

}
