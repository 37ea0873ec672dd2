/*
 * Declares the views, the fragment and view-model fields, and an abstract loading setter for the
 * registration confirmation screen. Inflate helpers load layout fragment_registration_confirm
 * through the data-binding library and cast the result to this type. All three setters are left to
 * a subclass, and this class offers no getters for its fields.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationConfirmFragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.utils.PinEditText;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class RegistrationConfirmBinding extends ViewDataBinding {
    public final TextView confirmLabel;
    public final PinEditText confirmPinInput;
    public final TextView confirmPinInputError;
    public final de.renrivan.smartphone_key.fragments.widgets.Error errorMessage;
    public final ImageView icon;
    public final IntroDots introDots;
    public final Button submitButton;
    protected UserViewModel mViewModel;
    protected RegistrationConfirmFragment mFragment;

    /**
     * Takes eight views and keeps seven of them; labelMessage is accepted but not stored, so it
     * cannot be reached through this binding.
     */
    protected RegistrationConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView confirmLabel, PinEditText confirmPinInput, TextView confirmPinInputError,
        TextView labelMessage, de.renrivan.smartphone_key.fragments.widgets.Error errorMessage,
        ImageView icon, IntroDots introDots, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmLabel = confirmLabel;
        this.confirmPinInput = confirmPinInput;
        this.confirmPinInputError = confirmPinInputError;
        this.errorMessage = errorMessage;
        this.icon = icon;
        this.introDots = introDots;
        this.submitButton = submitButton;
    }

    public abstract void setFragment(RegistrationConfirmFragment fragment);

    public abstract void setViewModel(UserViewModel viewModel);

    /**
     * Takes a boxed Boolean, so null is a possible argument. This class has no field for it, which
     * leaves storage and use to the subclass.
     */
    public abstract void setLoading(Boolean loading);

    public static RegistrationConfirmBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegistrationConfirmBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns a plain ViewDataBinding, so this cast throws ClassCastException
        // unless the layout's binding class is this type or a subclass of it.
        return (RegistrationConfirmBinding)inflateInternal(inflater, R.layout.fragment_registration_confirm, root, attachToRoot, bindingComponent);
    }
}
