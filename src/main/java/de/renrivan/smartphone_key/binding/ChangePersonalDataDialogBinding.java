/*
 * Declares the view references and the two layout variables for the personal-data dialog, and
 * leaves the setters and every view update to a concrete subclass. The inflate methods load layout
 * dialogfragment_settings_changepersonaldata through the data-binding library and cast the result
 * to this type. The getters return whatever the subclass setters last stored in mFragment and
 * mViewModel.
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
import de.renrivan.smartphone_key.fragments.EmailChangeFragment;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public abstract class ChangePersonalDataDialogBinding extends ViewDataBinding {
    public final TextView cancelButton;
    public final TextInputEditText confirmEmailInput;
    public final TextInputEditText emailInput;
    public final TextInputLayout firstNameInputLayout;
    public final TextInputEditText firstNameInput;
    public final TextInputLayout lastNameInputLayout;
    public final TextInputEditText lastNameInput;
    public final RelativeLayout rootLayout;
    public final TextView saveButton;
    protected EmailChangeFragment mFragment;
    protected UserViewModel mViewModel;

    /**
     * Receives every view the layout exposes, in a fixed order, but keeps only nine of them. The
     * two e-mail input layouts, the explanation and the title are accepted and dropped. Adding a
     * field therefore means changing both this parameter list and the argument order in the
     * subclass constructor.
     */
    protected ChangePersonalDataDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelButton, TextInputLayout confirmEmailInputLayout, TextInputEditText confirmEmailInput,
        TextInputLayout emailInputLayout, TextInputEditText emailInput, TextView explanation,
        TextInputLayout firstNameInputLayout, TextInputEditText firstNameInput,
        TextInputLayout lastNameInputLayout, TextInputEditText lastNameInput, RelativeLayout rootLayout,
        TextView saveButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmEmailInput = confirmEmailInput;
        this.emailInput = emailInput;
        this.firstNameInputLayout = firstNameInputLayout;
        this.firstNameInput = firstNameInput;
        this.lastNameInputLayout = lastNameInputLayout;
        this.lastNameInput = lastNameInput;
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
    }

    /**
     * Implementations must store the fragment in mFragment, because getFragment returns only that
     * field.
     */
    public abstract void setFragment(EmailChangeFragment fragment);

    public EmailChangeFragment getFragment() {
        return mFragment;
    }

    /**
     * As with setFragment, getViewModel sees a view model only if the subclass stores it in
     * mViewModel.
     */
    public abstract void setViewModel(UserViewModel viewModel);

    public UserViewModel getViewModel() {
        return mViewModel;
    }

    public static ChangePersonalDataDialogBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Passes the library's default binding component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChangePersonalDataDialogBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns a plain ViewDataBinding, so this cast throws ClassCastException
        // unless the layout's binding class is this type or a subclass of it.
        return (ChangePersonalDataDialogBinding)inflateInternal(inflater, R.layout.dialogfragment_settings_changepersonaldata, root, attachToRoot, bindingComponent);
    }
}
