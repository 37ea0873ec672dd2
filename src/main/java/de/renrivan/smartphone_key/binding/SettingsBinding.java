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
    public final Button saveButton;
    public final TextView statusText;
    protected SettingsViewModel mSettingsViewModel;
    public final Button deleteButton;
    /**
     * Typed as ReservationsViewModel even though the setter is named setSettingsListener.
     */
    protected ReservationsViewModel mSettingsListener;
    protected UserViewModel mViewModel;
    /**
     * mBoolean1 and mBoolean2 are only written through the abstract setters. Only mBoolean1 has a
     * getter.
     */
    protected Boolean mBoolean2;
    public final CheckBox notifyCheckBox;
    protected SettingsFragment mFragment;
    protected Boolean mBoolean1;
    public final CheckBox locationCheckBox;
    public final CheckBox nfcCheckBox;
    public final TextView nameText;
    public final TextView emailText;
    public final TextInputEditText passwordInput;
    public final Error errorView;
    public final TextInputEditText newPasswordInput;
    public final TextInputEditText confirmPasswordInput;
    public final TextView versionText;

    /**
     * Parameter order must match the implementation's casts. textView5, textView6 and the
     * TextInputLayouts are accepted and dropped.
     */
    protected SettingsBinding(Object obj, View view, int i, Button button, TextView textView, Button button2, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, TextView textView2, TextView textView3, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Error error, TextInputLayout textInputLayout2, TextInputEditText textInputEditText2, TextInputLayout textInputLayout3, TextInputEditText textInputEditText3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.saveButton = button;
        this.statusText = textView;
        this.deleteButton = button2;
        this.notifyCheckBox = checkBox;
        this.locationCheckBox = checkBox2;
        this.nfcCheckBox = checkBox3;
        this.nameText = textView2;
        this.emailText = textView3;
        this.passwordInput = textInputEditText;
        this.errorView = error;
        this.newPasswordInput = textInputEditText2;
        this.confirmPasswordInput = textInputEditText3;
        this.versionText = textView4;
    }

    /**
     * Returns the last value given to setBoolean1, or null if it was never set.
     */
    public Boolean getBoolean1() {
        return this.mBoolean1;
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

    public abstract void setBoolean1(Boolean bool);

    public abstract void setBoolean2(Boolean bool);

    public abstract void setFragment(SettingsFragment settingsFragment);

    public abstract void setSettingsListener(ReservationsViewModel reservationsViewModel);

    public abstract void setSettingsViewModel(SettingsViewModel settingsViewModel);

    public abstract void setViewModel(UserViewModel userViewModel);
}
