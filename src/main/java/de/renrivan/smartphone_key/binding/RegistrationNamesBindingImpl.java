/*
 * Two-way binds a registration form to a UserViewModel. executeBindings reads the view model's
 * LiveData fields chosen by dirty bits, registers each as one of ten observed local fields, and
 * pushes their values into the five text inputs, three input-layout errors, the error view and the
 * page dots' next button. Edits flow back through five InverseBindingListeners, attached by the
 * invalidateAll pass, which write into the matching MutableLiveData. LiveData changes arrive in
 * onFieldChange, whose handlers set one bit in mDirtyFlags and return true so that a rebind
 * follows; setViewModel and invalidateAll set broader bits.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class RegistrationNamesBindingImpl extends RegistrationNamesBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;
        // Slots 11 to 17 of the 18-slot bindings array are located by view id. Slots 0 to 10 are
        // not listed here, and the constructor clears the tags of eleven views after the lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollcontent, 11);
        sViewsWithIds.put(R.id.title, 12);
        sViewsWithIds.put(R.id.emailInputLayout, 13);
        sViewsWithIds.put(R.id.password2InputLayout, 14);
        sViewsWithIds.put(R.id.bottom, 15);
        sViewsWithIds.put(R.id.confirm_label, 16);
        sViewsWithIds.put(R.id.confirm_text, 17);
    }


    /**
     * Assigned in the constructor before invalidateAll, and attached to pageDots only in the
     * 0x2000 pass of executeBindings.
     */
    @NonNull
    private final View.OnClickListener nextClickListener;

    /**
     * Bit map of pending work. Bits 0x1 to 0x200 each stand for one observed LiveData, with the
     * bit equal to 1 << local field id; 0x800 marks a new view model and 0x2000 a full invalidate.
     * It starts at -1, but the constructor's invalidateAll overwrites it with 0x2000.
     */
    private long mDirtyFlags = -1L;

    // listeners
    private androidx.databinding.InverseBindingListener firstInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {

            // Runs after each edit of emailText and pushes its text into the view model's email
            // LiveData. With no view model, or a null LiveData, the edit is dropped; the four
            // listeners below follow the same rule.
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailText);

            // mViewModel is read when the edit happens, so after setViewModel the listeners write
            // into the new view model without being re-attached.
            UserViewModel viewModelObj = mViewModel;

            if (viewModelObj != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = viewModelObj.getEmail();
                if (viewModelEmail != null) {
                    // setValue is LiveData's main-thread setter, and text watchers fire on the UI
                    // thread. The new value comes back through onFieldChange (email is local field
                    // 5, bit 0x20) and into TextViewBindingAdapter.setText, which skips an
                    // unchanged text, so the round trip ends there.
                    viewModelEmail.setValue(textValue);
                }
            }
        }
    };
    /**
     * Pairs firstNameText with firstName. The other three listeners pair lastNameText with
     * lastName, password2Text with confirmPassword, and passwordText with password.
     */
    private androidx.databinding.InverseBindingListener secondInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameText);
            UserViewModel viewModelObj = mViewModel;

            if (viewModelObj != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName = viewModelObj.getFirstName();
                if (viewModelFirstName != null) {
                    viewModelFirstName.setValue(textValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener thirdInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameText);

            UserViewModel viewModelObj = mViewModel;

            if (viewModelObj != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = viewModelObj.getLastName();
                if (viewModelLastName != null) {
                    viewModelLastName.setValue(textValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener fourthInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password2Text);
            UserViewModel viewModelObj = mViewModel;
            if (viewModelObj != null) {

                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = viewModelObj.getConfirmPassword();
                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPassword.setValue(textValue);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener fifthInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordText);
            UserViewModel viewModelObj = mViewModel;
            if (viewModelObj != null) {

                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = viewModelObj.getPassword();
                if (viewModelPassword != null) {
                    viewModelPassword.setValue(textValue);
                }

            }
        }
    };

    /**
     * 18 is the size of the bindings array, matching the slots 0 to 17 read by the private
     * constructor.
     */
    public RegistrationNamesBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private RegistrationNamesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ten local fields are the LiveData registrations made in executeBindings under ids 0
        // to 9. One ScrollView argument is passed as null and not taken from the array.
        super(bindingComponent, root, 10
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (com.google.android.material.textfield.TextInputLayout) bindings[13]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (de.renrivan.smartphone_key.fragments.widgets.IntroDots) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ScrollView) bindings[11]
                , (android.widget.ScrollView) null
                , (android.widget.TextView) bindings[12]
        );
        this.emailText.setTag(null);
        this.errorView.setTag(null);
        this.firstNameInputLayout.setTag(null);
        this.firstNameText.setTag(null);
        this.pageDots.setTag(null);
        this.lastNameInputLayout.setTag(null);
        this.lastNameText.setTag(null);
        this.password2Text.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.passwordText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // Sets the 0x2000 bit, so the first executeBindings attaches the text watchers and the
        // next listener and fills every view.
        invalidateAll();
    }

    /**
     * Handles local field 2, the formValid LiveData. LiveData observers report fieldId 0; any
     * other id returns false and requests no rebind. Bit 0x4 reruns only the block that calls
     * pageDots.setNextEnabled.
     */
    private boolean onChangeNextEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> nextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 7, the lastName LiveData; bit 0x80 reruns the block that refills
     * lastNameText.
     */
    private boolean onChangeButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> buttonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, the confirmPassword LiveData; bit 0x8 reruns the block that refills
     * password2Text.
     */
    private boolean onChangeEmailText(androidx.lifecycle.MutableLiveData<java.lang.String> emailText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable de.renrivan.smartphone_key.viewmodel.UserViewModel ViewModel) {
        // The view model is stored before the bit is set, so the rebind reads the new object. Bit
        // 0x800 is in every block mask, so all ten LiveData are re-read and re-registered, which
        // drops observation of the old view model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // 10 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is pending, including the initial value before the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the bits rather than ORing them, so any pending field bits are dropped.
            // Nothing is lost, because 0x2000 is in every block mask and also re-attaches the
            // listeners.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Handles local field 6, the firstName LiveData; bit 0x40 reruns the block that refills
     * firstNameText.
     */
    private boolean onChangeSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> secondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 8, the firstNameError LiveData; bit 0x100 rebinds the error on
     * firstNameInputLayout.
     */
    private boolean onChangeSecondaryVisibility(androidx.lifecycle.LiveData<java.lang.Integer> secondaryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 4, the passwordError LiveData; bit 0x10 rebinds the error on
     * passwordInputLayout.
     */
    private boolean onChangeEmailError(androidx.lifecycle.LiveData<java.lang.Integer> emailError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0, the password LiveData; bit 0x1 reruns the block that refills
     * passwordText.
     */
    private boolean onChangeNameText(androidx.lifecycle.MutableLiveData<java.lang.String> nameText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 9, the lastNameError LiveData; bit 0x200 rebinds the error on
     * lastNameInputLayout.
     */
    private boolean onChangeNameError(androidx.lifecycle.LiveData<java.lang.Integer> nameError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration order in executeBindings: 0 password, 1 errorMessage,
        // 2 formValid, 3 confirmPassword, 4 passwordError, 5 email, 6 firstName, 7 lastName, 8
        // firstNameError, 9 lastNameError. Each handler sets bit 1 << id. For example,
        // confirmPassword changing to "abc" calls onFieldChange(3, ...), which sets 0x8, and the
        // next pass runs only the 0x2808 blocks, setting password2Text to "abc".
        switch (localFieldId) {
            case 0:
                return onChangeNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeErrorCode((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeNextEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeEmailText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeEmailError((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5:
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeSecondaryVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9:
                return onChangeNameError((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // Ids outside 0 to 9 report no change, so no rebind is requested.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 4, 8 and 10 are accepted and return true. Any other id returns false, which
        // tells the caller this layout does not hold that variable.
        switch (variableId) {
            case 4:
                setFragment((de.renrivan.smartphone_key.fragments.RegistrationNamesFragment) variable);
                return true;
            case 8:
                setAccepted((Boolean) variable);
                return true;
            case 10:
                setViewModel((de.renrivan.smartphone_key.viewmodel.UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles local field 1, the errorMessage LiveData; bit 0x2 rebinds the text of errorView.
     */
    private boolean onChangeErrorCode(androidx.lifecycle.LiveData<java.lang.Integer> errorCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 5, the email LiveData; bit 0x20 reruns the block that refills emailText.
     */
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock; bits set while this pass runs wait for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, 0 or false, and that is what the views receive when
        // mViewModel or a LiveData is null. With no view model, for example, the text fields are
        // set to null and pageDots gets setNextEnabled(false).
        java.lang.String viewModelPasswordGetValue = null;
        java.lang.String viewModelConfirmPasswordGetValue = null;
        de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelErrorMessage = null;
        int viewModelErrorMessageGetValue = 0;
        boolean errorMessageIsNone = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFormValid = null;
        boolean viewModelFormValidGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPasswordError = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName = null;
        java.lang.String viewModelFirstNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = null;
        java.lang.String viewModelLastNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirstNameError = null;
        java.lang.Integer viewModelFirstNameErrorGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLastNameError = null;
        java.lang.Integer viewModelLastNameErrorGetValue = null;
        int viewModelFirstNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelFirstNameErrorGetValue = 0;
        int viewModelLastNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLastNameErrorGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        int viewModelPasswordErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelPasswordErrorGetValue = 0;


        // 0x2bff covers the ten field bits plus 0x800 and 0x2000. When none of these is set, every
        // read is skipped and the values keep their defaults.
        if ((dirtyFlags & 0x2bffL) != 0) {


            // Each block's mask is its own field bit plus 0x800 and 0x2000. A single LiveData
            // change therefore re-reads one field, while a new view model or invalidateAll
            // re-reads all ten.
            if ((dirtyFlags & 0x2801L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                // Points local field 0 at the current password LiveData, replacing the previous
                // registration on that id, or stops observing when the LiveData is null.
                updateLiveDataRegistration(0, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x2802L) != 0) {

                if (viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateLiveDataRegistration(1, viewModelErrorMessage);


                // read viewModel.errorMessage.getValue()
                viewModelErrorMessageGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null);


                // read viewModel.errorMessage.getValue() == 0
                errorMessageIsNone = viewModelErrorMessageGetValue == 0;
                if ((dirtyFlags & 0x2802L) != 0) {
                    dirtyFlags |= errorMessageIsNone ? 0x8000L : 0x4000L;
                }
            }
            if ((dirtyFlags & 0x2804L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formValid
                    viewModelFormValid = viewModel.getFormValid();
                }
                updateLiveDataRegistration(2, viewModelFormValid);


                // read viewModel.formValid.getValue()
                viewModelFormValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormValid != null ? viewModelFormValid.getValue() : null);
            }
            if ((dirtyFlags & 0x2808L) != 0) {

                if (viewModel != null) {
                    // read viewModel.confirmPassword
                    viewModelConfirmPassword = viewModel.getConfirmPassword();
                }
                updateLiveDataRegistration(3, viewModelConfirmPassword);


                if (viewModelConfirmPassword != null) {
                    // read viewModel.confirmPassword.getValue()
                    viewModelConfirmPasswordGetValue = viewModelConfirmPassword.getValue();
                }

            }
            if ((dirtyFlags & 0x2810L) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordError
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                updateLiveDataRegistration(4, viewModelPasswordError);


                if (viewModelPasswordError != null) {
                    // read viewModel.passwordError.getValue()
                    viewModelPasswordErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelPasswordErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPasswordError.getValue());
                }

            }
            if ((dirtyFlags & 0x2820L) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(5, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }

            }
            if ((dirtyFlags & 0x2840L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstName
                    viewModelFirstName = viewModel.getFirstName();
                }
                updateLiveDataRegistration(6, viewModelFirstName);


                if (viewModelFirstName != null) {
                    // read viewModel.firstName.getValue()
                    viewModelFirstNameGetValue = viewModelFirstName.getValue();
                }

            }
            if ((dirtyFlags & 0x2880L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastName
                    viewModelLastName = viewModel.getLastName();
                }
                updateLiveDataRegistration(7, viewModelLastName);


                if (viewModelLastName != null) {
                    // read viewModel.lastName.getValue()
                    viewModelLastNameGetValue = viewModelLastName.getValue();
                }

            }
            if ((dirtyFlags & 0x2900L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstNameError
                    viewModelFirstNameError = viewModel.getFirstNameError();
                }
                updateLiveDataRegistration(8, viewModelFirstNameError);


                if (viewModelFirstNameError != null) {
                    // read viewModel.firstNameError.getValue()
                    viewModelFirstNameErrorGetValue = viewModelFirstNameError.getValue();
                }


                // safeUnbox turns a null first-name error into 0 before bindError receives it; the
                // last-name error below is handled the same way.
                viewModelFirstNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelFirstNameErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstNameErrorGetValue);
            }
            if ((dirtyFlags & 0x2a00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastNameError
                    viewModelLastNameError = viewModel.getLastNameError();
                }
                updateLiveDataRegistration(9, viewModelLastNameError);


                if (viewModelLastNameError != null) {
                    // read viewModel.lastNameError.getValue()
                    viewModelLastNameErrorGetValue = viewModelLastNameError.getValue();
                }


                viewModelLastNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLastNameErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastNameErrorGetValue);
            }

        }
        // an error code of 0 shows the "no error" text
        int errorMessageText = ((dirtyFlags & 0x2802L) != 0) ? (errorMessageIsNone ? R.string.error_none : viewModelErrorMessageGetValue) : (0);


        if ((dirtyFlags & 0x2820L) != 0) {

            // TextViewBindingAdapter.setText leaves emailText untouched when the text already
            // matches, so a value that came from the user's own edit does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, viewModelEmailGetValue);
        }
        // Only the full invalidate attaches the five text watchers and the next listener. A
        // view-model change alone does not re-attach them, and the watchers read mViewModel when
        // they fire.
        if ((dirtyFlags & 0x2000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailText, null, null, null, firstInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameText, null, null, null, secondInputListener);
            this.pageDots.setOnNextClick(this.nextClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameText, null, null, null, thirdInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password2Text, null, null, null, fourthInputListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordText, null, null, null, fifthInputListener);
        }
        if ((dirtyFlags & 0x2802L) != 0) {

            this.errorView.setText(errorMessageText);
        }
        if ((dirtyFlags & 0x2900L) != 0) {

            de.renrivan.smartphone_key.utils.TextInputErrorBinder.bindError(this.firstNameInputLayout, viewModelFirstNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelFirstNameErrorGetValue);
        }
        if ((dirtyFlags & 0x2840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameText, viewModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x2804L) != 0) {

            // Enables the next button on the dots only when formValid holds true.
            this.pageDots.setNextEnabled(viewModelFormValidGetValue);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {

            de.renrivan.smartphone_key.utils.TextInputErrorBinder.bindError(this.lastNameInputLayout, viewModelLastNameErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLastNameErrorGetValue);
        }
        if ((dirtyFlags & 0x2880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameText, viewModelLastNameGetValue);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password2Text, viewModelConfirmPasswordGetValue);
        }
        if ((dirtyFlags & 0x2810L) != 0) {

            de.renrivan.smartphone_key.utils.TextInputErrorBinder.bindError(this.passwordInputLayout, viewModelPasswordErrorGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelPasswordErrorGetValue);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordText, viewModelPasswordGetValue);
        }

    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // navigate to the next step
        Navigation.findNavController(callbackArg_0);
        // Navigation with action_next runs only when a controller is found, and sourceId is not
        // consulted.
        if (Navigation.findNavController(callbackArg_0) != null) {
            Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_next);
        }
    }

    @Override
    public void setFragment(@Nullable de.renrivan.smartphone_key.fragments.RegistrationNamesFragment Fragment) {
    }

    @Override
    public void setAccepted(@Nullable java.lang.Boolean Accepted) {
    }
}
