/*
 * Keeps the login layout in step with a UserViewModel through one mask of dirty bits. Each
 * observed LiveData (password, errorMessage, inProgress, email, passwordNotEmpty, resetReady) owns
 * one low bit set by its change handler, while 0x80 marks a new view model and 0x200 a full
 * refresh. executeBindings takes and clears the mask under the lock, reads only the LiveData whose
 * masks meet it, re-registers their observers and derives extra bits that decide whether
 * inProgress and resetReady must also be read. Email and password edits go back into the view
 * model through inverse-binding listeners. The forgot-password control is enabled only while not
 * in progress and resetReady holds true.
 */
package de.renrivan.smartphone_key.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.LoginFragment;

/**
 * Binding for the login layout. It copies view-model values into the views and sends the three
 * button clicks back through onItemClick, using a source id to tell them apart.
 */
public class LoginFragmentBindingImpl extends LoginFragmentBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    /**
     * mapBindings is given null for included layouts because this layout has none.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 7 to 11 of the bindings array for views found by id; indices 0 to 6 are the views
     * carrying binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.emailInputLayout, 8);
        sViewsWithIds.put(R.id.passwordInputLayout, 9);
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.register_label, 11);
    }
    // click callbacks, keyed by source id
    private final android.view.View.OnClickListener mCallback41;
    /**
     * mCallback43 (source id 1) goes to the login button, mCallback42 (id 2) to forgotPasswordText
     * and mCallback41 (id 3) to registerButton, attached only when 0x200 is set.
     */
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback42;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the typed text back into viewModel.email
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

            // Nothing is stored unless both the view model and its email LiveData exist.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    // The LiveData change reaches onEmailChanged through slot 3, setting bit 0x8
                    // so emailInput is rewritten with this value on the next pass.
                    viewModelEmail.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // push the typed text back into viewModel.password
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;

            // A missing view model or password LiveData drops the typed text.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // Bit 0x1 follows through the slot-0 observer.
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits: 0x1 password, 0x2 errorMessage, 0x4 inProgress, 0x8 email, 0x10 passwordNotEmpty, 0x20
     * resetReady, 0x80 new view model, 0x200 full refresh; read and written only under
     * synchronized(this). The all-ones start value is replaced by 0x200 in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills 12 entries from root, then the private constructor takes over.
     */
    public LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 LiveData slots, numbered 0 to 5 in onFieldChange and executeBindings; each cast
        // depends on the view's index in the bindings array and on its position in the superclass
        // constructor.
        super(bindingComponent, root, 6
                , (android.widget.LinearLayout) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
                , (android.widget.Button) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[7]
        );
        // The binding tags used by mapBindings are cleared now that the views sit in fields.
        this.emailInput.setTag(null);
        this.errorView.setTag(null);
        this.loginButton.setTag(null);
        this.passwordInput.setTag(null);
        this.forgotPasswordText.setTag(null);
        this.registerButton.setTag(null);
        this.rootLayout.setTag(null);
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        // listeners
        mCallback41 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 3);
        // Source ids given here must match the cases in onItemClick.
        mCallback43 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        mCallback42 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 2);
        // Sets 0x200 and schedules the first pass, which attaches all listeners.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 0x200; since every read and write mask contains 0x200, every view
     * is refreshed and pending field bits need not survive.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 forces the one-time setup of listeners on the next rebind
            mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero mask means at least one change has not reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel) {
        // Written before the bit is set so the pass triggered by 0x80 reads the new view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 appears in every read mask, so all LiveData are re-read and every observer slot
            // moves to the new view model's LiveData.
            mDirtyFlags |= 0x80L;
        }
        // Same id 10 that setVariable maps to setViewModel.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order must match the updateLiveDataRegistration calls: 0 password, 1 errorMessage,
        // 2 inProgress, 3 email, 4 passwordNotEmpty, 5 resetReady; true asks the base class for a
        // rebind, false for an unknown slot does not.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onErrorCodeChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onInProgressChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onPasswordNotEmptyChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onResetReadyChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 4, 10 and 14; a value of the wrong type throws ClassCastException at the
        // cast, and any other id returns false.
        switch (variableId) {
            case 4:
                setFragment((LoginFragment) variable);
                return true;
            case 10:
                setViewModel((de.renrivan.smartphone_key.viewmodel.UserViewModel) variable);
                return true;
            case 14:
                setLoading((Boolean) variable);
                return true;
            default:
                return false;
        }
    }
    /**
     * Only fieldId 0, a change of the LiveData value, sets 0x1 and asks for a rebind.
     */
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2, which refreshes errorView only.
     */
    private boolean onErrorCodeChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelErrorMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * 0x4 feeds the register, login and forgot-password masks (0x284, 0x294, 0x2a4).
     */
    private boolean onInProgressChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInProgress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x8, which refreshes emailInput only.
     */
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x10, which recomputes the login button.
     */
    private boolean onPasswordNotEmptyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelPasswordNotEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x20 for the forgot-password control; because 0x2a4 keys the inProgress block, it also
     * forces an inProgress read.
     */
    private boolean onResetReadyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelResetReady, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads what the snapshot mask calls for, derives extra bits from the values read, then
     * updates only the views whose masks meet the result.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear in one locked step, so a change arriving mid-pass leaves its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read keeps the whole pass on a single view model even if setViewModel runs
        // concurrently.
        de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
        java.lang.String viewModelPasswordGetValue = null;
        int viewModelErrorMessageGetValue = 0;
        // viewModel.errorMessage.getValue() == 0
        boolean viewModelErrorCode = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInProgress1 = null;
        java.lang.Boolean viewModelInProgressGetValue = null;
        // !viewModel.inProgress.getValue()
        boolean viewModelNotInProgress = false;
        boolean registerButtonEnabled = false;
        java.lang.String viewModelEmailGetValue = null;
        boolean viewModelPasswordNotEmptyGetValue = false;
        boolean viewModelResetReady = false;

        // 0x2bf covers all six LiveData bits plus 0x80 and 0x200; with none set, the LiveData
        // reads are skipped.
        if ((dirtyFlags & 0x2bfL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword1 = viewModel.getPassword();
                }
                // Points slot 0 at the current password LiveData, or removes the observer when
                // there is no view model.
                updateLiveDataRegistration(0, viewModelPassword1);
                if (viewModelPassword1 != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword1.getValue();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelErrorMessage = null;
                if (viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateLiveDataRegistration(1, viewModelErrorMessage);
                // read viewModel.errorMessage.getValue()
                viewModelErrorMessageGetValue = ViewDataBinding.safeUnbox(viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null);
                // A missing LiveData or value was unboxed to 0 and counts as no error, the same as
                // 0.
                viewModelErrorCode = viewModelErrorMessageGetValue == 0;
                if ((dirtyFlags & 0x282L) != 0) {
                    // 0x800 for no error, 0x400 for an error code.
                    dirtyFlags |= viewModelErrorCode ? 0x800L : 0x400L;
                }
            }
            // Keyed by 0x2a4, not 0x284: a resetReady change alone (0x20) also reads inProgress,
            // because the forgot-password control depends on both. Example: snapshot 0x20 enters
            // here but skips the register button value below.
            if ((dirtyFlags & 0x2a4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress1 = viewModel.getInProgress();
                }
                updateLiveDataRegistration(2, viewModelInProgress1);
                if (viewModelInProgress1 != null) {
                    // read viewModel.inProgress.getValue()
                    viewModelInProgressGetValue = viewModelInProgress1.getValue();
                }
                // A missing inProgress value counts as not in progress.
                viewModelNotInProgress = !ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
                if ((dirtyFlags & 0x2a4L) != 0) {
                    if (viewModelNotInProgress) {
                        // 0x8000 means not in progress, 0x4000 in progress; only 0x8000 lets
                        // resetReady be read later.
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // The register button depends only on inProgress, so its value is computed only
                // under 0x284.
                if ((dirtyFlags & 0x284L) != 0) {
                    registerButtonEnabled = ViewDataBinding.safeUnbox(viewModelNotInProgress);
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(3, viewModelEmail);
                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailGetValue = viewModelEmail.getValue();
                }
            }
            // 0x294 includes 0x4 because the login button needs both passwordNotEmpty and
            // inProgress.
            if ((dirtyFlags & 0x294L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPasswordNotEmpty = null;
                if (viewModel != null) {
                    // read viewModel.passwordNotEmpty
                    viewModelPasswordNotEmpty = viewModel.getPasswordNotEmpty();
                }
                updateLiveDataRegistration(4, viewModelPasswordNotEmpty);
                viewModelPasswordNotEmptyGetValue = ViewDataBinding.safeUnbox(viewModelPasswordNotEmpty != null ? viewModelPasswordNotEmpty.getValue() : null);
                if ((dirtyFlags & 0x294L) != 0) {
                    // 0x2000 for a non-empty password, 0x1000 for an empty one; 0x2000 triggers
                    // the inProgress read below.
                    if (viewModelPasswordNotEmptyGetValue) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        // Nonzero codes go to errorView.setText unchanged as an int; zero or missing becomes
        // R.string.error_none.
        if ((dirtyFlags & 0x282L) != 0) {
            // no error code: show the "no error" text
            if (viewModelErrorCode) {
                viewModelErrorMessageGetValue = R.string.error_none;
            }
        }
        else {
            viewModelErrorMessageGetValue = 0;
        }
        // the login button also depends on viewModel.inProgress
        if ((dirtyFlags & 0x2000L) != 0) {
            // Example: snapshot 0x10 with the password now non-empty. The 0x2a4 block did not run,
            // so inProgress is read here, giving the login button its real state instead of the
            // false default.
            if (viewModel != null) {
                viewModelInProgress1 = viewModel.getInProgress();
            }
            // Keeps slot 2 on the current inProgress LiveData in passes where the earlier block
            // was skipped.
            updateLiveDataRegistration(2, viewModelInProgress1);
            if (viewModelInProgress1 != null) {
                viewModelInProgressGetValue = viewModelInProgress1.getValue();
            }
            viewModelNotInProgress = !ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
            // The not-in-progress bits are derived here too, but only when the forgot-password
            // mask also matched.
            if ((dirtyFlags & 0x2a4L) != 0) {
                if (viewModelNotInProgress) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
        }
        long loginButtonFlags = dirtyFlags & 0x294L;
        // Login needs a non-empty password and no operation in progress; e.g. non-empty with
        // inProgress true gives false.
        boolean loginButtonEnabled = loginButtonFlags != 0 ? ViewDataBinding.safeUnbox(viewModelPasswordNotEmptyGetValue ? viewModelNotInProgress : false) : false;
        // resetReady is read and slot 5 refreshed only with 0x8000, that is when nothing is in
        // progress; otherwise viewModelResetReady stays false.
        if ((dirtyFlags & 0x8000L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResetReady1 = null;
            if (viewModel != null) {
                // read viewModel.resetReady
                viewModelResetReady1 = viewModel.getResetReady();
            }
            updateLiveDataRegistration(5, viewModelResetReady1);
            // Only a value of Boolean.TRUE enables the control; a missing LiveData or null value
            // gives false.
            viewModelResetReady = (viewModelResetReady1 != null ? viewModelResetReady1.getValue() : null) == java.lang.Boolean.TRUE;
        }
        long passwordResetFlags = dirtyFlags & 0x2a4L;
        // Groups as (passwordResetFlags != 0 && viewModelNotInProgress) ? viewModelResetReady :
        // false. Example: not in progress with resetReady true gives true; in progress gives false
        // whatever resetReady holds.
        boolean passwordResetEnabled = passwordResetFlags != 0 && viewModelNotInProgress ? viewModelResetReady : false;

        // Each write below is guarded by the mask that produced its value.
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
        // Listeners are attached only on a full refresh, never on per-field passes.
        if ((dirtyFlags & 0x200L) != 0) {
            // Passing only the after-change listener makes every edit call emailListener.onChange,
            // writing the text to viewModel.email.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            this.loginButton.setOnClickListener(mCallback43);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
            this.forgotPasswordText.setOnClickListener(mCallback42);
            this.registerButton.setOnClickListener(mCallback41);
        }
        // Shows the resource id chosen above.
        if ((dirtyFlags & 0x282L) != 0) {
            this.errorView.setText(viewModelErrorMessageGetValue);
        }
        if (loginButtonFlags != 0) {
            this.loginButton.setEnabled(loginButtonEnabled);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        // Applied whenever resetReady, inProgress, the view model or a full refresh changed.
        if (passwordResetFlags != 0) {
            this.forgotPasswordText.setEnabled(passwordResetEnabled);
        }
        // Enabled exactly when not in progress.
        if ((dirtyFlags & 0x284L) != 0) {
            this.registerButton.setEnabled(registerButtonEnabled);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Source id 1 is login, 2 forgot password, 3 register; unknown ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
                // Without a view model the click does nothing.
                if ((viewModel) != (null)) {
                    viewModel.login();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
                if ((viewModel) != (null)) {
                    // Passes the clicked view and the action_set_new_password id to the view
                    // model.
                    viewModel.resendPasswordLost(callbackArg_0, R.id.action_set_new_password);
                }
                break;
            }
            case 3: {
                Navigation.findNavController(callbackArg_0);
                if (Navigation.findNavController(callbackArg_0) != null) {
                    // Register navigates directly through the NavController found from the clicked
                    // view.
                    Navigation.findNavController(callbackArg_0).navigate(R.id.action_loginFragment_to_registrationFragment);
                }
                break;
            }
        }
    }

    @Override
    public void setFragment(LoginFragment fragment) {}

    @Override
    public void setLoading(Boolean loading) {}
}
