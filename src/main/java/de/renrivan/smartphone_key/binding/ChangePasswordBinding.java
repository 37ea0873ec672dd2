/*
 * Declares the abstract binding for the change-password dialog layout, holding the title text and
 * root layout views plus the fragment variable that a concrete subclass sets. The static inflate
 * methods inflate dialogfragment_settings_changepassword into a binding, and getFragment returns
 * whatever the subclass's setFragment last stored in mFragment.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ChangePasswordFragment;

public abstract class ChangePasswordBinding extends ViewDataBinding {

    public final TextView titleText;

    public final RelativeLayout rootLayout;

    /**
     * Filled only through the subclass's setFragment and null until then, so any reader has to
     * allow for null.
     */
    protected ChangePasswordFragment mFragment;

    /**
     * Receives every view the layout maps but keeps only titleText and rootLayout as fields, so
     * the other views cannot be reached from the binding.
     */
    protected ChangePasswordBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView titleText,
            TextInputEditText oldPasswordInputText,
            TextInputLayout oldPasswordLayout,
            TextInputLayout password2InputLayout,
            TextInputEditText password2InputText,
            TextInputLayout passwordInputLayout,
            TextInputEditText passwordInputText,
            RelativeLayout rootLayout,
            TextView saveButton,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    public abstract void setFragment(ChangePasswordFragment fragment);

    public ChangePasswordFragment getFragment() {
        return mFragment;
    }

    /**
     * Uses the default binding component from DataBindingUtil, so callers do not have to supply
     * one.
     */
    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToViewGroup) {
        return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToViewGroup, Object bindingComponent) {
        return (ChangePasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialogfragment_settings_changepassword, viewGroup, attachToViewGroup, bindingComponent);
    }
}
