/*
 * Abstract data-binding base for the fragment_reservationdetails layout. The constructor receives
 * eight views but keeps only four of them as public fields. Three layout variables (presenter,
 * fragment and view model) live in protected fields that the concrete subclass writes through the
 * abstract setters, and the getters only read those fields back. The static inflate methods create
 * the binding by inflating the layout, and the short form passes the default binding component.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.messages.ReservationItem;
import de.renrivan.smartphone_key.fragments.widgets.OpenHint;

public abstract class FragmentReservationDetailsBinding extends ViewDataBinding {

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView subtitleText;

    /**
     * These three fields stay null until a subclass setter stores a value, so each getter returns
     * null before its variable is bound.
     */
    protected ReservationItem mPresenter;
    protected de.renrivan.smartphone_key.fragments.ReservationDetailsFragment mFragment;
    protected de.renrivan.smartphone_key.viewmodel.ReservationsViewModel mViewModel;

    protected FragmentReservationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView headerText, RelativeLayout rootLayout
            , ScrollView scrollcontent, TextView title
            , de.renrivan.smartphone_key.fragments.widgets.Error error, Button submitButton, OpenHint openHint, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
    }

    /**
     * The subclass decides how the view model is stored and rebound; getViewModel reflects only
     * what that implementation put into mViewModel.
     */
    public abstract void setViewModel(@Nullable de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel);

    public de.renrivan.smartphone_key.viewmodel.ReservationsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentReservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, which is null unless the app has
        // installed one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_reservationdetails and returns the binding typed as this
        // class; the root view is attached to root only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<FragmentReservationDetailsBinding>inflateInternal(inflater, R.layout.fragment_reservationdetails,
                root, attachToRoot, component);
    }

    public abstract void setFragment(@Nullable de.renrivan.smartphone_key.fragments.ReservationDetailsFragment Fragment);

    public de.renrivan.smartphone_key.fragments.ReservationDetailsFragment getFragment() {
        return mFragment;
    }

    public abstract void setPresenter(@Nullable ReservationItem Presenter);

    public ReservationItem getPresenter() {
        return mPresenter;
    }
}
