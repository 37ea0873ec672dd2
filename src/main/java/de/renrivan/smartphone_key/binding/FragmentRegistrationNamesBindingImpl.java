/*
 * Drives the registration form of first name, last name, email, password and confirmation fields,
 * each bound both ways to LiveData on a UserViewModel. Setting the view model, or any change to a
 * watched LiveData value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the object lock. It re-reads only the LiveData whose bits are
 * set, and pushes their values into the text fields, the field error layouts, the form error view
 * and the page dots. Typing flows back through text watchers that the first full rebind installs,
 * which write into the same LiveData, so one edit sets one bit and causes one narrow rebind.
 * Tapping next on the page dots navigates along action_next.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationNamesFragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.TextInputErrorBinder;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Acts as the ClickCallback given to the ItemClickListener stored in mCallback.
 */
public class FragmentRegistrationNamesBindingImpl extends RegistrationNamesBinding implements ItemClickListener.ClickCallback {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression, so mapBindings can still place them
     * in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor and attached to the page dots only during a full rebind.
     */
    private final View.OnClickListener mCallback;

    static {
        sIncludes = null;
        // Maps those view ids to slots 11 to 17 of the bindings array. Slots 0 to 10 are filled
        // from the binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.scrollview, 11);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.title, 12);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.emailInputLayout, 13);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.password2InputLayout, 14);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.bottom, 15);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.confirm_label, 16);
        sViewsWithIds.put(de.renrivan.smartphone_key.R.id.confirm_text, 17);
    }

    public FragmentRegistrationNamesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the size of the bindings array, slots 0 to 17.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentRegistrationNamesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observed LiveData slots, 0 to 9, that updateLiveDataRegistration and
        // onFieldChange share. Each array slot is cast to the view type the base constructor
        // expects.
        super(bindingComponent, root, 10, (LinearLayout) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextInputLayout) bindings[13], (TextInputEditText) bindings[6], (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1], (TextInputLayout) bindings[2], (TextInputEditText) bindings[3],
                (IntroDots) bindings[10], (TextInputLayout) bindings[4], (TextInputEditText) bindings[5], (TextInputLayout) bindings[14], (TextInputEditText) bindings[9], (TextInputLayout) bindings[7], (TextInputEditText) bindings[8], (RelativeLayout) bindings[0], null, (ScrollView) bindings[11], (TextView) bindings[12]);
        // Clears the binding tags that mapBindings read to locate each bound view.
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
        // Tags the root with this binding so DataBindingUtil can look the binding up from the
        // view.
        setRootTag(root);
        // Assigned here because the final field must be set in the constructor, and the first full
        // rebind reads it to attach the next-click handler.
        mCallback = new ItemClickListener(this, 1);
        // Schedules the first pass with the full-rebind bit 0x2000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them. 0x2000 is part of every mask
            // executeBindings tests, so this bit alone makes the pass re-read all values and
            // install the watchers and the next click.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a value changed since the last executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(RegistrationNamesFragment fragment) {
    }

    @Override
    public void setAccepted(Boolean accepted) {
    }

    @Override
    public void setViewModel(UserViewModel viewModel) {
        // Bit 0x800 is part of every value mask. The next pass therefore re-fetches all ten
        // LiveData from the new view model and moves the observers onto them, but leaves the text
        // watchers as they are.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Id 10 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the slot that executeBindings passes to
        // updateLiveDataRegistration for that LiveData. Returning true makes the base class
        // request a rebind. For example, slot 5 is email and marks bit 0x20.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelErrorMessage((LiveData<Integer>) object, fieldId);
            case 2:
                return onChangeViewModelNextEnabled((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelPassword2((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelPasswordError((LiveData<Integer>) object, fieldId);
            case 5:
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelFirstName((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelLastName((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeViewModelFirstNameError((LiveData<Integer>) object, fieldId);
            case 9:
                return onChangeViewModelLastNameError((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare, telling the caller the variable was
        // not taken.
        switch (variableId) {
            case 4:
                setFragment((RegistrationNamesFragment) variable);
                return true;
            case 8:
                setAccepted((Boolean) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPassword(MutableLiveData<String> viewModelPassword, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the bit. Any other id
        // returns false and no rebind is requested. The handlers below follow the same pattern,
        // each with bit 1 shifted left by its slot number.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelErrorMessage(LiveData<Integer> viewModelErrorMessage, int fieldId) {
        // Bit 0x2 feeds both the noError decision and the update of errorView.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPassword2(MutableLiveData<String> viewModelPassword2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastName(MutableLiveData<String> viewModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNextEnabled(LiveData<Boolean> viewModelNextEnabled, int fieldId) {
        // Bit 0x4 re-reads the form-valid LiveData, which enables or disables the next action on
        // the page dots.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstName(MutableLiveData<String> viewModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPasswordError(LiveData<Integer> viewModelPasswordError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirstNameError(LiveData<Integer> viewModelFirstNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmail(MutableLiveData<String> viewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastNameError(LiveData<Integer> viewModelLastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the bits in one locked step means a change that arrives while
            // the views update sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read into a local once, so every block of this pass fetches from the same view model.
        UserViewModel viewModel = mViewModel;
        String viewModelPasswordValue;
        boolean noError;
        int viewModelErrorMessageValue;
        boolean viewModelNextEnabledValue;
        String viewModelPassword2Value;
        int viewModelPasswordErrorValue;
        String viewModelEmailValue;
        String viewModelFirstNameValue;
        String viewModelLastNameValue;
        int viewModelFirstNameErrorValue;
        int viewModelLastNameErrorValue;
        // 0x2bff covers the ten slot bits, 0x800 and 0x2000. The else branch only supplies
        // defaults, and in that case none of the view updates below run, because each of them
        // tests bits inside this mask.
        if ((0x2bffL & dirtyFlags) != 0L) {
            // Each block tests its own slot bit together with 0x800 and 0x2000. With dirty bits of
            // 0x20 only the email block runs, while 0x800 or 0x2000 runs all ten.
            if ((dirtyFlags & 0x2801L) != 0L) {
                LiveData<String> viewModelPassword;
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                } else {
                    viewModelPassword = null;
                }
                // Re-points slot 0 at the current LiveData, which matters after a view model swap.
                // Passing null drops the old observation.
                updateLiveDataRegistration(0, viewModelPassword);
                if (viewModelPassword != null) {
                    viewModelPasswordValue = viewModelPassword.getValue();
                } else {
                    viewModelPasswordValue = null;
                }
            } else {
                viewModelPasswordValue = null;
            }
            long errorMessageFlags = dirtyFlags & 0x2802L;
            if (errorMessageFlags != 0L) {
                LiveData<Integer> viewModelErrorMessage;
                if (viewModel != null) {
                    viewModelErrorMessage = viewModel.getErrorMessage();
                } else {
                    viewModelErrorMessage = null;
                }
                // noError ends true only when the unboxed message id is 0.
                noError = true;
                updateLiveDataRegistration(1, viewModelErrorMessage);
                // safeUnbox turns a missing view model or an unset value into 0, which counts as
                // no error.
                viewModelErrorMessageValue = ViewDataBinding.safeUnbox(viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null);
                if (viewModelErrorMessageValue != 0) {
                    noError = false;
                }
                if (errorMessageFlags != 0L) {
                    dirtyFlags |= noError ? 32768L : 16384L;
                }
            } else {
                // These defaults are never shown, because errorText and the errorView update test
                // the same 0x2802 mask.
                viewModelErrorMessageValue = 0;
                noError = false;
            }
            if ((dirtyFlags & 0x2804L) != 0L) {
                LiveData<Boolean> viewModelNextEnabled;
                if (viewModel != null) {
                    viewModelNextEnabled = viewModel.getFormValid();
                } else {
                    viewModelNextEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelNextEnabled);
                // An unset form-valid value unboxes to false, so next stays disabled until the
                // view model reports the form as valid.
                viewModelNextEnabledValue = ViewDataBinding.safeUnbox(viewModelNextEnabled != null ? viewModelNextEnabled.getValue() : null);
            } else {
                viewModelNextEnabledValue = false;
            }
            if ((dirtyFlags & 0x2808L) != 0L) {
                LiveData<String> viewModelPassword2;
                if (viewModel != null) {
                    // The confirmation field is backed by getConfirmPassword and observed in slot
                    // 3.
                    viewModelPassword2 = viewModel.getConfirmPassword();
                } else {
                    viewModelPassword2 = null;
                }
                updateLiveDataRegistration(3, viewModelPassword2);
                if (viewModelPassword2 != null) {
                    viewModelPassword2Value = viewModelPassword2.getValue();
                } else {
                    viewModelPassword2Value = null;
                }
            } else {
                viewModelPassword2Value = null;
            }
            if ((dirtyFlags & 0x2810L) != 0L) {
                LiveData<Integer> viewModelPasswordError;
                if (viewModel != null) {
                    viewModelPasswordError = viewModel.getPasswordError();
                } else {
                    viewModelPasswordError = null;
                }
                updateLiveDataRegistration(4, viewModelPasswordError);
                // Error ids for the fields unbox to 0 when unset and go to TextInputErrorBinder
                // unchanged.
                viewModelPasswordErrorValue = ViewDataBinding.safeUnbox(viewModelPasswordError != null ? viewModelPasswordError.getValue() : null);
            } else {
                viewModelPasswordErrorValue = 0;
            }
            if ((dirtyFlags & 0x2820L) != 0L) {
                LiveData<String> viewModelEmail;
                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                } else {
                    viewModelEmail = null;
                }
                updateLiveDataRegistration(5, viewModelEmail);
                if (viewModelEmail != null) {
                    viewModelEmailValue = viewModelEmail.getValue();
                } else {
                    viewModelEmailValue = null;
                }
            } else {
                viewModelEmailValue = null;
            }
            if ((dirtyFlags & 0x2840L) != 0L) {
                LiveData<String> viewModelFirstName;
                if (viewModel != null) {
                    viewModelFirstName = viewModel.getFirstName();
                } else {
                    viewModelFirstName = null;
                }
                updateLiveDataRegistration(6, viewModelFirstName);
                if (viewModelFirstName != null) {
                    viewModelFirstNameValue = viewModelFirstName.getValue();
                } else {
                    viewModelFirstNameValue = null;
                }
            } else {
                viewModelFirstNameValue = null;
            }
            if ((dirtyFlags & 0x2880L) != 0L) {
                LiveData<String> viewModelLastName;
                if (viewModel != null) {
                    viewModelLastName = viewModel.getLastName();
                } else {
                    viewModelLastName = null;
                }
                updateLiveDataRegistration(7, viewModelLastName);
                if (viewModelLastName != null) {
                    viewModelLastNameValue = viewModelLastName.getValue();
                } else {
                    viewModelLastNameValue = null;
                }
            } else {
                viewModelLastNameValue = null;
            }
            if ((dirtyFlags & 0x2900L) != 0L) {
                LiveData<Integer> viewModelFirstNameError;
                if (viewModel != null) {
                    viewModelFirstNameError = viewModel.getFirstNameError();
                } else {
                    viewModelFirstNameError = null;
                }
                updateLiveDataRegistration(8, viewModelFirstNameError);
                viewModelFirstNameErrorValue = ViewDataBinding.safeUnbox(viewModelFirstNameError != null ? viewModelFirstNameError.getValue() : null);
            } else {
                viewModelFirstNameErrorValue = 0;
            }
            if ((dirtyFlags & 0x2a00L) != 0L) {
                LiveData<Integer> viewModelLastNameError;
                if (viewModel != null) {
                    viewModelLastNameError = viewModel.getLastNameError();
                } else {
                    viewModelLastNameError = null;
                }
                updateLiveDataRegistration(9, viewModelLastNameError);
                viewModelLastNameErrorValue = ViewDataBinding.safeUnbox(viewModelLastNameError != null ? viewModelLastNameError.getValue() : null);
            } else {
                viewModelLastNameErrorValue = 0;
            }
        } else {
            viewModelLastNameErrorValue = 0;
            viewModelFirstNameErrorValue = 0;
            viewModelPasswordValue = null;
            viewModelErrorMessageValue = 0;
            viewModelNextEnabledValue = false;
            viewModelPasswordErrorValue = 0;
            noError = false;
            viewModelPassword2Value = null;
            viewModelFirstNameValue = null;
            viewModelLastNameValue = null;
            viewModelEmailValue = null;
        }
        // Uses the same mask as the error-message block, so noError and the message id are always
        // fresh whenever errorText is used. For example, id 0 shows R.string.error_none and any
        // other id is shown as it is.
        long errorTextFlags = dirtyFlags & 0x2802L;
        // a message id of 0 means there is no error to show
        int errorText = errorTextFlags != 0L ? noError ? R.string.error_none : viewModelErrorMessageValue : 0;
        if ((dirtyFlags & 0x2820L) != 0L) {
            // TextViewBindingAdapter.setText returns early when the field already holds the same
            // text. Text that came from typing in this field is therefore not set again, and the
            // cursor is not moved.
            TextViewBindingAdapter.setText(this.emailText, viewModelEmailValue);
        }
        // Watchers and the next click are attached only on a full rebind, not on a view model
        // swap, because the listeners read mViewModel at the moment they fire.
        if ((0x2000L & dirtyFlags) != 0L) {
            // The inverse listener is passed as the attribute-changed argument, so each text
            // change calls its onChange.
            TextViewBindingAdapter.setTextWatcher(this.emailText, null, null, null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.firstNameText, null, null, null, firstNameTextListener);
            this.pageDots.setOnNextClick(mCallback);
            TextViewBindingAdapter.setTextWatcher(this.lastNameText, null, null, null, lastNameTextListener);
            TextViewBindingAdapter.setTextWatcher(this.password2Text, null, null, null, password2TextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordText, null, null, null, passwordTextListener);
        }
        if (errorTextFlags != 0L) {
            this.errorView.setText(errorText);
        }
        if ((dirtyFlags & 0x2900L) != 0L) {
            // Re-applied when the first-name error slot, the view model or the full-rebind bit is
            // dirty.
            TextInputErrorBinder.bindError(this.firstNameInputLayout, viewModelFirstNameErrorValue);
        }
        if ((0x2840L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.firstNameText, viewModelFirstNameValue);
        }
        if ((dirtyFlags & 0x2804L) != 0L) {
            // Enables or disables the next action from the form-valid value, which is false when
            // none is set.
            this.pageDots.setNextEnabled(viewModelNextEnabledValue);
        }
        if ((0x2a00L & dirtyFlags) != 0L) {
            TextInputErrorBinder.bindError(this.lastNameInputLayout, viewModelLastNameErrorValue);
        }
        if ((0x2880L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.lastNameText, viewModelLastNameValue);
        }
        if ((dirtyFlags & 0x2808L) != 0L) {
            TextViewBindingAdapter.setText(this.password2Text, viewModelPassword2Value);
        }
        if ((0x2810L & dirtyFlags) != 0L) {
            // The password field's error layout follows slot 4, bit 0x10.
            TextInputErrorBinder.bindError(this.passwordInputLayout, viewModelPasswordErrorValue);
        }
        if ((dirtyFlags & 0x2801L) != 0L) {
            // Slot 0 supplies the password text, and the same slot is written back by
            // passwordTextListener.
            TextViewBindingAdapter.setText(this.passwordText, viewModelPasswordValue);
        }
    }

    // Inverse bindings: write the edited text back into the view model
    private InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mViewModel when the text changes, so writes follow whichever view model is set
            // at that moment. With no view model or no email LiveData, the edit is dropped.
            String emailTextValue = TextViewBindingAdapter.getTextString(emailText);
            UserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelEmail = viewModel.getEmail();
                if (viewModelEmail != null) {
                    viewModelEmail.setValue(emailTextValue);
                }
            }
        }
    };
    private InverseBindingListener firstNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameTextValue = TextViewBindingAdapter.getTextString(firstNameText);
            UserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelFirstName = viewModel.getFirstName();
                if (viewModelFirstName != null) {
                    // Setting the value marks bit 0x40 through slot 6. The rebind that follows
                    // finds matching text and leaves the field alone.
                    viewModelFirstName.setValue(firstNameTextValue);
                }
            }
        }
    };
    private InverseBindingListener lastNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastNameTextValue = TextViewBindingAdapter.getTextString(lastNameText);
            UserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelLastName = viewModel.getLastName();
                if (viewModelLastName != null) {
                    viewModelLastName.setValue(lastNameTextValue);
                }
            }
        }
    };
    private InverseBindingListener password2TextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password2TextValue = TextViewBindingAdapter.getTextString(password2Text);
            UserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Writes to getConfirmPassword, the LiveData observed in slot 3, which sets bit
                // 0x8.
                MutableLiveData<String> viewModelPassword2 = viewModel.getConfirmPassword();
                if (viewModelPassword2 != null) {
                    viewModelPassword2.setValue(password2TextValue);
                }
            }
        }
    };
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordTextValue = TextViewBindingAdapter.getTextString(passwordText);
            UserViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelPassword = viewModel.getPassword();
                if (viewModelPassword != null) {
                    // Writes to the LiveData observed in slot 0. This sets bit 0x1, and the next
                    // pass skips setText because the text already matches.
                    viewModelPassword.setValue(passwordTextValue);
                }
            }
        }
    };

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Navigates along action_next using the navigation controller that owns the tapped view.
        // sourceId is not consulted.
        Navigation.findNavController(view);
        if (Navigation.findNavController(view) != null) {
            Navigation.findNavController(view).navigate(R.id.action_next);
        }
    }

    /**
     * Bit 1 shifted left by n stands for LiveData slot n, for n from 0 to 9. 0x800 is the view
     * model, and 0x2000 is a full rebind. The field starts with every bit set, but the
     * constructor's invalidateAll replaces that with 0x2000 before any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
