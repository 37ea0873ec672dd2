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

/**
 * Abstract binding for fragment_settings. The constructor accepts three input layouts and two
 * extra text views that are not kept as fields.
 */
public abstract class SettingsBinding extends ViewDataBinding {
    public final Button faqButton;
    public final TextView legalText;
    protected SettingsViewModel mSettingsViewModel;
    public final Button lastNameRow;
    /**
     * The reservations view model, set through setReservationsViewModel.
     */
    protected ReservationsViewModel mSettingsListener;
    protected UserViewModel mViewModel;
    /**
     * mBoolean1 (fingerprintUsable) and mBoolean2 (fingerprintEnrolled) are only written through
     * the abstract setters.
     */
    protected Boolean mBoolean2;
    public final CheckBox emailCheckBox;
    protected SettingsFragment mFragment;
    protected Boolean mBoolean1;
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
     * Parameter order must match the implementation's casts. textView5, textView6 and the
     * TextInputLayouts are accepted and dropped.
     */
    protected SettingsBinding(Object obj, View view, int i, Button button, TextView textView, Button button2, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, TextView textView2, TextView textView3, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Error error, TextInputLayout textInputLayout2, TextInputEditText textInputEditText2, TextInputLayout textInputLayout3, TextInputEditText textInputEditText3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.faqButton = button;
        this.legalText = textView;
        this.lastNameRow = button2;
        this.emailCheckBox = checkBox;
        this.passwordCheckBox = checkBox2;
        this.notificationCheckBox = checkBox3;
        this.backButton = textView2;
        this.firstNameRow = textView3;
        this.emailInput = textInputEditText;
        this.errorText = error;
        this.firstNameInput = textInputEditText2;
        this.lastNameInput = textInputEditText3;
        this.emailButton = textView4;
    }

    /**
     * Returns the last value given to setFingerprintUsable, or null if it was never set.
     */
    public Boolean getFingerprintUsable() {
        return this.mBoolean1;
    }

    public Boolean getFingerprintEnrolled() {
        return this.mBoolean2;
    }

    public SettingsFragment getFragment() {
        return this.mFragment;
    }

    public SettingsViewModel getSettingsViewModel() {
        return this.mSettingsViewModel;
    }

    public ReservationsViewModel getReservationsViewModel() {
        return this.mSettingsListener;
    }

    public UserViewModel getUserViewModel() {
        return this.mViewModel;
    }

    /**
     * Delegates with the default component from DataBindingUtil. z is passed on as the
     * attach-to-parent flag.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object dataBindingComponent) {
        // The cast relies on fragment_settings producing a SettingsBinding subclass.
        return (SettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_settings, viewGroup, z, dataBindingComponent);
    }

    public abstract void setFingerprintUsable(Boolean bool);

    public abstract void setFingerprintEnrolled(Boolean bool);

    public abstract void setFragment(SettingsFragment settingsFragment);

    public abstract void setReservationsViewModel(ReservationsViewModel reservationsViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);

    public abstract void setUserViewModel(UserViewModel userViewModel);
}
