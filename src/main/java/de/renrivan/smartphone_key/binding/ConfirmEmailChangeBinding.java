/*
 * Abstract data-binding class for the fragment_confirm_email_change layout. It exposes six of the
 * layout's views as public final fields and holds four nullable binding variables that concrete
 * subclasses assign through the abstract setters. The getters only return what was last stored,
 * and the static inflate methods create the concrete binding for this layout through
 * ViewDataBinding.inflateInternal.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ConfirmEmailChangeFragment;
import de.renrivan.smartphone_key.utils.PinEditText;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Binding for R.layout.fragment_confirm_email_change. The viewModel, email, fragment and busy
 * variables are set through the abstract setters. Each implementation decides which views those
 * variables update.
 */
public abstract class ConfirmEmailChangeBinding extends ViewDataBinding {
    /**
     * Binding variables written by the subclass setters; each is null until its setter runs, and
     * the getters below return them unchanged.
     */
    @Nullable
    protected UserViewModel mViewModel;
    @Nullable
    protected String mEmail;
    @Nullable
    protected ConfirmEmailChangeFragment mFragment;
    @Nullable
    protected Boolean mBusy;
    @NonNull
    public final TextView message;
    @NonNull
    public final PinEditText pinInput;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final de.renrivan.smartphone_key.fragments.widgets.Error error;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final Button footerText;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sizes the table of observable slots
     * the subclass may register; the view arguments are resolved by the subclass before it calls
     * this constructor.
     */
    protected ConfirmEmailChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView message, PinEditText pinInput, TextView subtitle, TextView title, de.renrivan.smartphone_key.fragments.widgets.Error error, ImageView errorIcon, Button footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.pinInput = pinInput;
        this.subtitle = subtitle;
        this.error = error;
        this.errorIcon = errorIcon;
        this.footerText = footerText;
    }

    public abstract void setFragment(@Nullable ConfirmEmailChangeFragment fragment);
    public abstract void setViewModel(@Nullable UserViewModel viewModel);
    public abstract void setEmail(@Nullable String email);
    public abstract void setBusy(@Nullable Boolean busy);

    /**
     * Plain accessors that trigger no rebinding; mBusy is a boxed Boolean, so callers must handle
     * null before unboxing it.
     */
    public ConfirmEmailChangeFragment getFragment() {
        return mFragment;
    }

    public UserViewModel getViewModel() {
        return mViewModel;
    }

    public String getEmail() {
        return mEmail;
    }

    public Boolean getBusy() {
        return mBusy;
    }

    /**
     * Uses the app-wide default component held by DataBindingUtil, which is null unless the app
     * has set one.
     */
    @NonNull
    public static ConfirmEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates fragment_confirm_email_change, adding it to root only when attachToRoot is true and
     * otherwise using root just for layout parameters, and returns the binding created for the new
     * views.
     */
    @Deprecated
    @NonNull
    public static ConfirmEmailChangeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ConfirmEmailChangeBinding>inflateInternal(inflater, R.layout.fragment_confirm_email_change, root, attachToRoot, component);
    }
}
