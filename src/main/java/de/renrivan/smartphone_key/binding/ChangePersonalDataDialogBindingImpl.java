/*
 * Keeps the personal-data dialog's views in step with a UserViewModel and writes typed text back
 * into it. Setters and LiveData observers record changes as bits in mDirtyFlags and request a
 * rebind. executeBindings() later takes and clears those bits, re-reads only the LiveData they
 * cover, re-registers the matching observers and updates only the affected views. Four inverse
 * listeners push edits of the e-mail, confirmation and name fields into the view model's
 * MutableLiveData, whose observers then mark the matching bits. The save button's enabled state is
 * an AND chain over three validity flags and the two e-mail entries, evaluated lazily through
 * extra local bits.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.EmailChangeFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.TextInputErrorBinder;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Dirty bits: 1 << localFieldId for the ten observed fields (0x1 emailCopy up to 0x200
 * lastNameError), 0x400 fragment, 0x800 view model, 0x1000 full refresh. Bits from 0x2000 up exist
 * only in the local copy inside executeBindings() and route its derived values.
 */
public class ChangePersonalDataDialogBindingImpl extends ChangePersonalDataDialogBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Single click listener for the cancel button, built in the constructor with this binding as
     * its ClickCallback and source id 1. executeBindings() attaches it only on a full refresh.
     */
    private final View.OnClickListener mCallback7;
    // Write text changes of the inputs back into the view model
    private InverseBindingListener emailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's text on each change. If there is no view model, or getEmail()
            // returns null, the edit is dropped and the view model keeps its old value. Setting
            // the LiveData fires its observer when the binding is registered on it, which marks
            // bit 0x4 for the next pass.
            String emailInputValue = TextViewBindingAdapter.getTextString(emailInput);
            UserViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            MutableLiveData<String> viewModelEmail = null;
            boolean viewModelEmailNotNull = false;

            if (viewModelNotNull) {
                viewModelEmail = viewModel.getEmail();

                viewModelEmailNotNull = (viewModelEmail) != (null);
                if (viewModelEmailNotNull) {
                    viewModelEmail.setValue(((java.lang.String) (emailInputValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the first name: it writes into getFirstName(), whose observer sets bit
     * 0x20.
     */
    private InverseBindingListener firstNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameInputValue = TextViewBindingAdapter.getTextString(firstNameInput);
            UserViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            MutableLiveData<String> viewModelFirstName = null;
            boolean viewModelFirstNameNotNull = false;

            if (viewModelNotNull) {
                viewModelFirstName = viewModel.getFirstName();

                viewModelFirstNameNotNull = (viewModelFirstName) != (null);
                if (viewModelFirstNameNotNull) {
                    viewModelFirstName.setValue(((java.lang.String) (firstNameInputValue)));
                }
            }
        }
    };
    /**
     * The confirmation field writes into getEmailCopy(), not getEmail(), and its observer sets bit
     * 0x1. The two values meet only in the save-button check.
     */
    private InverseBindingListener confirmEmailInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmEmailInputValue = TextViewBindingAdapter.getTextString(confirmEmailInput);
            UserViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            MutableLiveData<String> viewModelEmailCopy = null;
            boolean viewModelEmailCopyNotNull = false;

            if (viewModelNotNull) {
                viewModelEmailCopy = viewModel.getEmailCopy();

                viewModelEmailCopyNotNull = (viewModelEmailCopy) != (null);
                if (viewModelEmailCopyNotNull) {
                    viewModelEmailCopy.setValue(((java.lang.String) (confirmEmailInputValue)));
                }
            }
        }
    };
    /**
     * Same pattern for the last name: it writes into getLastName(), whose observer sets bit 0x80.
     */
    private InverseBindingListener lastNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastNameInputValue = TextViewBindingAdapter.getTextString(lastNameInput);
            UserViewModel viewModel = mViewModel;
            boolean viewModelNotNull = (viewModel) != (null);
            MutableLiveData<String> viewModelLastName = null;
            boolean viewModelLastNameNotNull = false;

            if (viewModelNotNull) {
                viewModelLastName = viewModel.getLastName();

                viewModelLastNameNotNull = (viewModelLastName) != (null);
                if (viewModelLastNameNotNull) {
                    viewModelLastName.setValue(((java.lang.String) (lastNameInputValue)));
                }
            }
        }
    };

    /**
     * Every read and write of this field happens under synchronized(this), so a setter or observer
     * OR-ing in a bit cannot interleave with executeBindings() taking and clearing the bits. The
     * starting -1 is replaced by 0x1000 when the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the ids of views that carry no bound expression to slots 9 to 12 of the bindings
        // array, so that mapBindings fills those slots by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.emailInputLayout, 10);
        sViewsWithIds.put(R.id.confirmEmailInputLayout, 11);
        sViewsWithIds.put(R.id.explanation, 12);
    }

    public ChangePersonalDataDialogBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Collects 13 views, in slots 0 to 12, from the inflated layout into the array that the
        // private constructor then splits up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChangePersonalDataDialogBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The count 10 matches local field ids 0 to 9 in onFieldChange. Slot order must
        // follow the superclass parameter list, e.g. slot 8 is cancelButton and slot 7 saveButton.
        super(bindingComponent, root, 10
            , (TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the bound views. setRootTag then tags
        // the root, so the binding can later be looked up from its root view.
        this.cancelButton.setTag(null);
        this.confirmEmailInput.setTag(null);
        this.emailInput.setTag(null);
        this.firstNameInputLayout.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInputLayout.setTag(null);
        this.lastNameInput.setTag(null);
        this.rootLayout.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Built before invalidateAll(), so the first pass, which runs with 0x1000 set, has a
        // listener to attach to the cancel button.
        mCallback7 = new ItemClickListener(this, 1);
        // Schedules the first full pass, which attaches the text watchers and the click listener
        // and fills every bound view.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: every mask tested in executeBindings() contains 0x1000, so this bit
     * alone makes the pass re-read all values and set all views.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone 0x400 from setFragment, even though
            // that pass updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(EmailChangeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings() contains 0x400, so a new fragment updates no view;
            // onItemClick reads it on the next click.
            mDirtyFlags |= 0x400L;
        }
        // Tells listeners of this binding that the fragment variable changed, using the same id
        // that setVariable maps to setFragment, and then requests a rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(UserViewModel ViewModel) {
        // The old view model's LiveData keep their observers until the next pass re-registers each
        // slot it reads. The inverse text listeners, however, read mViewModel on every edit, so
        // they write into the new view model at once.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every view-model mask in executeBindings() contains 0x800, so a new view model
            // re-reads all ten LiveData values.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration in executeBindings(),
        // and each handler sets bit 1 << id. Any id outside 0 to 9 returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onEmailCopyJavaLangObjectMutableLiveData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onFirstNameValidAndroidArchLifecycleLiveData((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onEmailChangedJavaLangObjectMutableLiveData((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onLastNameValidAndroidArchLifecycleLiveData((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onEmailValidAndroidArchLifecycleLiveData((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onFirstNameChangedJavaLangObjectMutableLiveData((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onLoginEmailChangedJavaLangObjectMutableLiveData((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onLastNameChangedJavaLangObjectMutableLiveData((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onFirstNameErrorAndroidArchLifecycleLiveData((LiveData<Integer>) object, fieldId);
            case 9 :
                return onLastNameErrorAndroidArchLifecycleLiveData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Lets generic code set the two layout variables by id; the ids match those passed to
        // notifyPropertyChanged in the setters. Any other id changes nothing and returns false.
        switch (variableId) {
            case 4:
                setFragment((EmailChangeFragment) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }
    /**
     * Like the other nine handlers, this one sets its bit only when fieldId is 0 and returns true,
     * which makes the base class request a rebind. Any other fieldId returns false and leaves the
     * flags untouched.
     */
    private boolean onFirstNameValidAndroidArchLifecycleLiveData(LiveData<Boolean> FirstNameValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailChangedJavaLangObjectMutableLiveData(MutableLiveData<String> EmailChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameValidAndroidArchLifecycleLiveData(LiveData<Boolean> LastNameValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmailValidAndroidArchLifecycleLiveData(LiveData<Boolean> EmailValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameChangedJavaLangObjectMutableLiveData(MutableLiveData<String> FirstNameChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 belongs to the confirmation text. It is also part of mask 0x181f, so a change here
     * re-evaluates the save button.
     */
    private boolean onEmailCopyJavaLangObjectMutableLiveData(MutableLiveData<String> EmailCopy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 belongs to the login e-mail. It appears only in mask 0x1844, so it affects the
     * confirmation field's enabled state but never the save button.
     */
    private boolean onLoginEmailChangedJavaLangObjectMutableLiveData(MutableLiveData<String> LoginEmailChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameChangedJavaLangObjectMutableLiveData(MutableLiveData<String> LastNameChanged, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstNameErrorAndroidArchLifecycleLiveData(LiveData<Integer> FirstNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastNameErrorAndroidArchLifecycleLiveData(LiveData<Integer> LastNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the bits and clears them in one locked step. A change that arrives during the pass
        // sets fresh bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works with one view model even if setViewModel runs
        // meanwhile.
        UserViewModel viewModel = mViewModel;
        MutableLiveData<String> viewModelEmailCopy;
        String viewModelEmailCopyValue;
        MutableLiveData<String> viewModelEmail;
        String viewModelEmailValue;
        String viewModelFirstNameValue;
        String viewModelLoginEmailValue;
        boolean loginEmailNull;
        String viewModelLastNameValue;
        boolean firstNameValid;
        int firstNameError;
        int lastNameError;

        // 0x1bff covers bits 0 to 9 plus 0x800 and 0x1000. When it misses, the else branch sets
        // every local to null, false or 0.
        if ((dirtyFlags & 0x1bffL) != 0L) {
            // Each block reads one LiveData only when its own bit, 0x800 or 0x1000 is set. It then
            // calls updateLiveDataRegistration with the same slot, so the observer sets that bit
            // on the next change. With no view model, null is registered and the slot is left
            // unobserved.
            if ((dirtyFlags & 0x1801L) != 0L) {
                viewModelEmailCopy = viewModel != null ? viewModel.getEmailCopy() : null;
                updateLiveDataRegistration(0, viewModelEmailCopy);
                viewModelEmailCopyValue = viewModelEmailCopy != null ? viewModelEmailCopy.getValue() : null;
            } else {
                viewModelEmailCopy = null;
                viewModelEmailCopyValue = null;
            }
            // Mask 0x181f is bits 0 to 4, the five inputs of the save-button chain. A change to
            // any one of them re-evaluates the whole chain, starting here.
            if ((dirtyFlags & 0x181fL) != 0L) {
                LiveData<Boolean> viewModelFirstNameValid = viewModel != null ? viewModel.getFirstNameValid() : null;
                updateLiveDataRegistration(1, viewModelFirstNameValid);
                // safeUnbox turns a null Boolean into false, so an unset validity flag counts as
                // invalid.
                firstNameValid = ViewDataBinding.safeUnbox(viewModelFirstNameValid != null ? viewModelFirstNameValid.getValue() : null);
                // Routes the chain through local bits: 0x10000 means the first name is valid and
                // the last-name flag must be checked next. Otherwise 0x8000 is set and the
                // last-name flag is never read.
                if (firstNameValid) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            } else {
                firstNameValid = false;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                viewModelEmail = viewModel != null ? viewModel.getEmail() : null;
                updateLiveDataRegistration(2, viewModelEmail);
                viewModelEmailValue = viewModelEmail != null ? viewModelEmail.getValue() : null;
            } else {
                viewModelEmail = null;
                viewModelEmailValue = null;
            }
            if ((dirtyFlags & 0x1820L) != 0L) {
                MutableLiveData<String> viewModelFirstName = viewModel != null ? viewModel.getFirstName() : null;
                updateLiveDataRegistration(5, viewModelFirstName);
                viewModelFirstNameValue = viewModelFirstName != null ? viewModelFirstName.getValue() : null;
            } else {
                viewModelFirstNameValue = null;
            }
            // Mask 0x1844 is the e-mail bit (0x4) plus the login e-mail bit (0x40); both feed the
            // confirmation field's enabled state.
            if ((dirtyFlags & 0x1844L) != 0L) {
                MutableLiveData<String> viewModelLoginEmail = viewModel != null ? viewModel.getLoginEmail() : null;
                updateLiveDataRegistration(6, viewModelLoginEmail);
                viewModelLoginEmailValue = viewModelLoginEmail != null ? viewModelLoginEmail.getValue() : null;
                // A null login e-mail sets 0x4000, which later enables the confirmation field
                // outright. A known login e-mail sets 0x2000, which first compares it with the
                // entered e-mail.
                loginEmailNull = viewModelLoginEmailValue == null;
                if (loginEmailNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            } else {
                viewModelLoginEmailValue = null;
                loginEmailNull = false;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                MutableLiveData<String> viewModelLastName = viewModel != null ? viewModel.getLastName() : null;
                updateLiveDataRegistration(7, viewModelLastName);
                viewModelLastNameValue = viewModelLastName != null ? viewModelLastName.getValue() : null;
            } else {
                viewModelLastNameValue = null;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                LiveData<Integer> viewModelFirstNameError = viewModel != null ? viewModel.getFirstNameError() : null;
                updateLiveDataRegistration(8, viewModelFirstNameError);
                // safeUnbox maps a null error id to 0, and 0 is passed to
                // TextInputErrorBinder.bindError like any other value.
                firstNameError = ViewDataBinding.safeUnbox(viewModelFirstNameError != null ? viewModelFirstNameError.getValue() : null);
            } else {
                firstNameError = 0;
            }
            if ((dirtyFlags & 0x1a00L) != 0L) {
                LiveData<Integer> viewModelLastNameError = viewModel != null ? viewModel.getLastNameError() : null;
                updateLiveDataRegistration(9, viewModelLastNameError);
                lastNameError = ViewDataBinding.safeUnbox(viewModelLastNameError != null ? viewModelLastNameError.getValue() : null);
            } else {
                lastNameError = 0;
            }
        } else {
            firstNameError = 0;
            lastNameError = 0;
            viewModelEmailCopy = null;
            viewModelEmailCopyValue = null;
            viewModelLoginEmailValue = null;
            loginEmailNull = false;
            viewModelFirstNameValue = null;
            firstNameValid = false;
            viewModelEmail = null;
            viewModelEmailValue = null;
            viewModelLastNameValue = null;
        }

        // The confirm field is enabled when no login e-mail is known or the e-mail differs from it
        boolean confirmEmailEnabled;
        // When only the login e-mail changed (0x40), the e-mail block above was skipped. The
        // e-mail is therefore fetched and registered here before the comparison.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (viewModel != null) {
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(2, viewModelEmail);
            if (viewModelEmail != null) {
                viewModelEmailValue = viewModelEmail.getValue();
            }
            // Example: login "a@x" with e-mail "a@x" gives false, so the confirmation stays
            // disabled; e-mail "b@x" gives true. A null e-mail with a known login also gives true.
            confirmEmailEnabled = !(viewModelLoginEmailValue != null ? viewModelLoginEmailValue.equals(viewModelEmailValue) : false);
        } else {
            confirmEmailEnabled = false;
        }
        boolean namesValid;
        // The last-name flag is read only when the first name was valid, so the AND
        // short-circuits. With an invalid first name, slot 3 is not re-registered in this pass.
        if ((dirtyFlags & 0x10000L) != 0L) {
            LiveData<Boolean> viewModelLastNameValid = viewModel != null ? viewModel.getLastNameValid() : null;
            updateLiveDataRegistration(3, viewModelLastNameValid);
            namesValid = ViewDataBinding.safeUnbox(viewModelLastNameValid != null ? viewModelLastNameValid.getValue() : null);
        } else {
            namesValid = false;
        }
        // Finishes the confirmation state, where a null login e-mail forces true. Outside mask
        // 0x1844 the value is never used, because the view is not written.
        if ((dirtyFlags & 0x1844L) != 0L) {
            if (loginEmailNull) {
                confirmEmailEnabled = true;
            }
        } else {
            confirmEmailEnabled = false;
        }
        // Combines the two name flags. 0x100000 moves on to the e-mail-valid check only when both
        // flags are true.
        if ((dirtyFlags & 0x181fL) != 0L) {
            if (!firstNameValid) {
                namesValid = false;
            }
            if (namesValid) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
        } else {
            namesValid = false;
        }
        boolean inputsValid;
        // getEmailValid() is read only when both names are valid, and a null value counts as
        // false.
        if ((dirtyFlags & 0x100000L) != 0L) {
            LiveData<Boolean> viewModelEmailValid = viewModel != null ? viewModel.getEmailValid() : null;
            updateLiveDataRegistration(4, viewModelEmailValid);
            inputsValid = ViewDataBinding.safeUnbox(viewModelEmailValid != null ? viewModelEmailValid.getValue() : null);
        } else {
            inputsValid = false;
        }
        // 0x400000 moves on to the confirmation-text check only when the two names and the e-mail
        // are all valid.
        if ((dirtyFlags & 0x181fL) != 0L) {
            if (!namesValid) {
                inputsValid = false;
            }
            if (inputsValid) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        } else {
            inputsValid = false;
        }
        boolean emailCopySet;
        // Re-fetches the confirmation LiveData because its block above runs only under 0x1801. A
        // lone e-mail-valid change (0x10), for example, skips that block. emailCopySet is false
        // while the confirmation value is null.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (viewModel != null) {
                viewModelEmailCopy = viewModel.getEmailCopy();
            }
            updateLiveDataRegistration(0, viewModelEmailCopy);
            if (viewModelEmailCopy != null) {
                viewModelEmailCopyValue = viewModelEmailCopy.getValue();
            }
            emailCopySet = viewModelEmailCopyValue != null;
        } else {
            emailCopySet = false;
        }
        if ((dirtyFlags & 0x181fL) != 0L) {
            if (!inputsValid) {
                emailCopySet = false;
            }
            // 0x40000 reaches the final comparison only when all three flags are true and the
            // confirmation text is not null.
            dirtyFlags |= emailCopySet ? 0x40000L : 0x20000L;
        } else {
            emailCopySet = false;
        }
        // Saving is allowed when all inputs are valid and both e-mail entries match
        boolean saveEnabled = false;
        boolean emailsMatch;
        if ((dirtyFlags & 0x40000L) != 0L) {
            // Both e-mail LiveData are fetched and registered again because their earlier blocks
            // may have been skipped for this set of bits.
            if (viewModel != null) {
                viewModelEmailCopy = viewModel.getEmailCopy();
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(0, viewModelEmailCopy);
            updateLiveDataRegistration(2, viewModelEmail);
            if (viewModelEmailCopy != null) {
                viewModelEmailCopyValue = viewModelEmailCopy.getValue();
            }
            if (viewModelEmail != null) {
                viewModelEmailValue = viewModelEmail.getValue();
            }
            // Example: "a@x" and "a@x" allow saving; "a@x" and "A@x" do not, as equals is
            // case-sensitive.
            emailsMatch = viewModelEmailCopyValue != null ? viewModelEmailCopyValue.equals(viewModelEmailValue) : false;
        } else {
            emailsMatch = false;
        }
        // Only the five save-chain inputs, the view model or a full refresh touch the button. A
        // change to a name's text or to the login e-mail leaves it as it is.
        long saveButtonFlags = dirtyFlags & 0x181fL;
        // Example: with all three flags true, confirmation "a@x" and e-mail "a@x", saving is
        // enabled. Any false flag or a null confirmation keeps it disabled.
        if (saveButtonFlags != 0L && emailCopySet) {
            saveEnabled = emailsMatch;
        }

        // Listeners are attached only on a full refresh. They read mViewModel when they fire, so a
        // later setViewModel needs no re-attachment.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.cancelButton.setOnClickListener(mCallback7);
            TextViewBindingAdapter.setTextWatcher(this.confirmEmailInput, null, null, null, confirmEmailInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, firstNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, lastNameInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1844L) != 0) {
            // Written on every e-mail, login e-mail, view-model or full change, even when the
            // computed state has not changed.
            this.confirmEmailInput.setEnabled(confirmEmailEnabled);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // Each text is set only when its own LiveData bit, the view model or a full refresh is
            // dirty, so typing in one field does not rewrite the others.
            TextViewBindingAdapter.setText(this.confirmEmailInput, viewModelEmailCopyValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            // Error ids go to TextInputErrorBinder.bindError on the layout wrapper, not on the
            // edit text itself.
            TextInputErrorBinder.bindError(this.firstNameInputLayout, firstNameError);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelFirstNameValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextInputErrorBinder.bindError(this.lastNameInputLayout, lastNameError);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.lastNameInput, viewModelLastNameValue);
        }
        if (saveButtonFlags != 0) {
            // Uses the mask taken above, so the button is written exactly when the chain was
            // re-evaluated.
            this.saveButton.setEnabled(saveEnabled);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Handles cancel-button clicks and ignores sourceId, since mCallback7 is the only listener
        // built with this callback. When no fragment is set, the click does nothing.
        EmailChangeFragment fragment = mFragment;
        boolean fragmentNotNull = (fragment) != (null);

        if (fragmentNotNull) {
            fragment.dismiss();
        }
    }
}
