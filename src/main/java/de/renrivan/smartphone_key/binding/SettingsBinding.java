/*
 * Abstract binding for the fragment_settings layout. It keeps thirteen views as public fields and
 * holds six binding variables: the fragment, the settings, reservations and user view models, and
 * the fingerprint usable and enrolled flags. Each variable has an abstract setter for the
 * implementation and a getter that returns the stored field, null until that setter runs. inflate
 * resolves the layout through DataBindingUtil and casts the result to this type.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.SettingsFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
    public final Button faqButton;
    public final TextView legalText;
    /**
     * Written only through setSettingsViewModel and read through getSettingsViewModel.
     */
    protected SettingsViewModel mSettingsViewModel;
    public final Button lastNameRow;
    /**
     * The reservations view model, set through setReservationsViewModel.
     */
    protected ReservationsViewModel mReservationsViewModel;
    /**
     * Holds the user view model. Its getter and setter are named getUserViewModel and
     * setUserViewModel rather than after the field.
     */
    protected UserViewModel mViewModel;
    /**
     * mFingerprintUsable and mFingerprintEnrolled are only written through the abstract setters.
     */
    protected Boolean mFingerprintEnrolled;
    public final CheckBox emailCheckBox;
    /**
     * The fragment given to setFragment, null until then.
     */
    protected SettingsFragment mFragment;
    protected Boolean mFingerprintUsable;
    public final CheckBox passwordCheckBox;
    public final CheckBox notificationCheckBox;
    public final TextView backButton;
    public final TextView firstNameRow;
    public final TextInputEditText emailInput;
    public final Error errorText;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final TextView emailButton;

    /**
     * Parameter order must match the implementation's casts. personalDataTitle, title and the
     * TextInputLayouts are accepted and dropped.
     */
    protected SettingsBinding(Object bindingComponent, View root, int localFieldCount, Button faqButton, TextView legalText, Button lastNameRow, CheckBox emailCheckBox, CheckBox passwordCheckBox, CheckBox notificationCheckBox, TextView backButton, TextView firstNameRow, TextInputLayout emailInputLayout, TextInputEditText emailInput, Error errorText, TextInputLayout firstNameInputLayout, TextInputEditText firstNameInput, TextInputLayout lastNameInputLayout, TextInputEditText lastNameInput, TextView emailButton, TextView personalDataTitle, TextView title) {
        // Each kept view is assigned exactly once here; the fields are final and public, so
        // callers reach the views directly without a lookup.
        super(bindingComponent, root, localFieldCount);
        this.faqButton = faqButton;
        this.legalText = legalText;
        this.lastNameRow = lastNameRow;
        this.emailCheckBox = emailCheckBox;
        this.passwordCheckBox = passwordCheckBox;
        this.notificationCheckBox = notificationCheckBox;
        this.backButton = backButton;
        this.firstNameRow = firstNameRow;
        this.emailInput = emailInput;
        this.errorText = errorText;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailButton = emailButton;
    }

    /**
     * Returns the last value given to setFingerprintUsable, or null if it was never set.
     */
    public Boolean getFingerprintUsable() {
        return this.mFingerprintUsable;
    }

    /**
     * Returns the last value given to setFingerprintEnrolled. As a Boolean it can be null, so
     * unboxing it without a check throws.
     */
    public Boolean getFingerprintEnrolled() {
        return this.mFingerprintEnrolled;
    }

    public SettingsFragment getFragment() {
        // Null until setFragment has run.
        return this.mFragment;
    }

    public SettingsViewModel getSettingsViewModel() {
        return this.mSettingsViewModel;
    }

    public ReservationsViewModel getReservationsViewModel() {
        return this.mReservationsViewModel;
    }

    public UserViewModel getUserViewModel() {
        // Returns mViewModel, the field set by setUserViewModel.
        return this.mViewModel;
    }

    /**
     * Delegates with the default component from DataBindingUtil. attachToParent is passed on as
     * the attach-to-parent flag.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object dataBindingComponent) {
        // The cast holds only if inflateInternal builds a binding of this type for
        // fragment_settings.
        return (SettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_settings, viewGroup, attachToParent, dataBindingComponent);
    }

    /**
     * Implemented by the subclass, which stores the value in mFingerprintUsable.
     */
    public abstract void setFingerprintUsable(Boolean fingerprintUsable);

    public abstract void setFingerprintEnrolled(Boolean fingerprintEnrolled);

    public abstract void setFragment(SettingsFragment settingsFragment);

    public abstract void setReservationsViewModel(ReservationsViewModel reservationsViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);

    /**
     * Implemented by the subclass, which stores the value in mViewModel; getUserViewModel returns
     * it.
     */
    public abstract void setUserViewModel(UserViewModel userViewModel);
}
