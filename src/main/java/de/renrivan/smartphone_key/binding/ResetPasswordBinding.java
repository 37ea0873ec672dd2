/*
 * Abstract binding for the fragment_reset_password layout. It holds the views the implementation
 * updates and the three variables it binds: the fragment, a UserViewModel and the fingerprint
 * flag. inflate resolves the layout through DataBindingUtil and casts the result. The subclass
 * implements each setter, and each getter returns the value stored last, or null before any set.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ResetPasswordFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class ResetPasswordBinding extends ViewDataBinding {
    /**
     * The view model whose LiveData the implementation reads and whose methods the two buttons
     * call.
     */
    protected UserViewModel mViewModel;
    /**
     * Only stored here. The implementation's setter neither marks anything dirty nor rebinds.
     */
    protected ResetPasswordFragment mFragment;
    public final TextInputEditText confirmationCodeInput;
    public final Error errorView;
    /**
     * Set by setFingerprintEnabled. ResetPasswordBindingImpl uses it only to select the input
     * drawables.
     */
    protected Boolean mFingerprintEnabled;
    public final TextInputEditText passwordInput;
    public final TextInputEditText password2Input;
    public final Button resetButton;
    public final Button cancelButton;
    public final RelativeLayout rootLayout;

    /**
     * The input layouts, email note and logo are accepted but not kept. The parameter order must
     * follow the implementation's casts: passwordInput receives array slot 4, password2Input slot
     * 3, resetButton slot 6 and cancelButton slot 5.
     */
    protected ResetPasswordBinding(Object bindingComponent, View root, int localFieldCount, TextInputLayout confirmationCodeInputLayout, TextInputEditText confirmationCodeInput, TextView emailNote, Error errorView, ImageView logo, TextInputLayout password2InputLayout, TextInputEditText passwordInput, TextInputLayout passwordInputLayout, TextInputEditText password2Input, Button resetButton, Button cancelButton, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.confirmationCodeInput = confirmationCodeInput;
        this.errorView = errorView;
        this.passwordInput = passwordInput;
        this.password2Input = password2Input;
        this.resetButton = resetButton;
        this.cancelButton = cancelButton;
        this.rootLayout = rootLayout;
    }

    /**
     * Uses the default component registered with DataBindingUtil. attachToParent is passed on as
     * the attach-to-parent flag.
     */
    public static ResetPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ResetPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object dataBindingComponent) {
        // The cast holds only if inflateInternal builds a binding of this type for
        // fragment_reset_password.
        return (ResetPasswordBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_reset_password, viewGroup, attachToParent, dataBindingComponent);
    }

    /**
     * The implementation stores the fragment without requesting a rebind.
     */
    public abstract void setFragment(ResetPasswordFragment resetPasswordFragment);

    public ResetPasswordFragment getFragment() {
        return mFragment;
    }

    /**
     * The implementation marks every view-model-backed view dirty and requests a rebind.
     */
    public abstract void setViewModel(UserViewModel userViewModel);

    public UserViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The implementation marks only the end drawables of the code and second password inputs
     * dirty.
     */
    public abstract void setFingerprintEnabled(Boolean fingerprintEnabled);

    /**
     * Being a Boolean, this may be null; unboxing it without a check throws.
     */
    public Boolean getFingerprintEnabled() {
        return mFingerprintEnabled;
    }
}
