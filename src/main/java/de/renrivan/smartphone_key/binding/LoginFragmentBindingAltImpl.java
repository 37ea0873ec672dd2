/*
 * Binds the login screen's views to a UserViewModel. executeBindings reads the view model's
 * LiveData, keeps one observer per LiveData in six numbered slots, and writes text, the error
 * message and the enabled state of three controls into the views. Each observed change reaches
 * onFieldChange, which ORs one bit into mDirtyFlags and so triggers a rebind; setViewModel and
 * invalidateAll set further bits. executeBindings takes and clears the whole mask before deciding
 * what to read and update. Typed email and password text flows back into the view model through
 * two InverseBindingListeners, clicks reach onItemClick by source id, and here the forgot-password
 * control follows viewModel.registered.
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
 * Acts as the ClickCallback for the three ItemClickListener objects made in the constructor; each
 * is given this and a source id, and onItemClick switches on that same id.
 */
public class LoginFragmentBindingAltImpl extends LoginFragmentBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    /**
     * This layout has no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no binding expression to their index in the array built by
     * mapBindings: 7 to 11 here, while indices 0 to 6 hold the views that take part in bindings.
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
    private final android.view.View.OnClickListener mCallback53;
    /**
     * Built once in the constructor and attached only when bit 0x200 is set: mCallback53 carries
     * source id 1 for the login button, mCallback52 id 2 for forgotPasswordText, mCallback51 id 3
     * for registerButton.
     */
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback52;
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

            // The typed text is stored only if both the view model and its email LiveData exist;
            // otherwise it is dropped and the view model keeps its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    // Changing the LiveData notifies the binding's slot-3 observer, so
                    // onEmailChanged sets bit 0x8 and the next rebind writes this value back into
                    // emailInput.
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

            // Same rule as for email: a missing view model or password LiveData drops the text.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // The slot-0 observer then sets bit 0x1, so passwordInput is rewritten on the
                    // next pass.
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Pending-change mask, read and written under synchronized(this): 0x1 password, 0x2
     * errorMessage, 0x4 inProgress, 0x8 email, 0x10 passwordNotEmpty, 0x20 registered, 0x80 new
     * view model, 0x200 full refresh. It starts as all ones and the constructor's invalidateAll
     * replaces that with 0x200.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 12-entry array, finding views through sViewsWithIds or
     * their binding tags, then hands it to the private constructor.
     */
    public LoginFragmentBindingAltImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginFragmentBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, ids 0 to 5 as used in onFieldChange and
        // updateLiveDataRegistration; each array entry is cast to the view type the superclass
        // takes in that position, so moving a view in the layout changes which cast applies.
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
        // The bound views carried tags that mapBindings used to find them; with the views now held
        // in fields, the tags are cleared.
        this.emailInput.setTag(null);
        this.errorView.setTag(null);
        this.loginButton.setTag(null);
        this.passwordInput.setTag(null);
        this.forgotPasswordText.setTag(null);
        this.registerButton.setTag(null);
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        mCallback53 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        mCallback51 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 3);
        mCallback52 = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 2);
        // Schedules the first full bind, which also attaches the click and text listeners; until
        // it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    /**
     * Assigns the mask instead of ORing into it, dropping pending single-field bits; nothing is
     * lost because 0x200 is part of every read and write mask in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 forces the one-time setup of listeners on the next rebind
            mDirtyFlags = 0x200L;
        }
        // Asks the base class to schedule executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left, even one set by a LiveData change after the last pass, means the views
            // are not yet up to date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel) {
        // The field is written before the bit is set, so a pass triggered by this bit sees the new
        // view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 is in every read mask, so all six LiveData are re-read from the new object and
            // their observers moved to it.
            mDirtyFlags |= 0x80L;
        }
        // 10 is the same id setVariable routes to setViewModel, so property listeners on this
        // binding learn of the change.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 password, 1
        // errorMessage, 2 inProgress, 3 email, 4 passwordNotEmpty, 5 registered. Returning true
        // makes the base class request a rebind; renumbering a slot means changing both places
        // together.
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
                return onRegisteredChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        // Any other slot reports no change, so no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 4, 10 and 14 are accepted and forwarded to their setters; a value of the wrong
        // type throws ClassCastException at the cast, and unknown ids return false.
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
     * fieldId 0 means the LiveData's value changed; only then is bit 0x1 set and true returned, so
     * the password field is refreshed on the next pass.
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
     * Sets 0x2, which refreshes only errorView.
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
     * Sets 0x4; inProgress belongs to the masks 0x284, 0x294 and 0x2a4, so all three buttons are
     * recomputed.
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
     * Sets 0x8, which refreshes only emailInput.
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
     * Sets 0x20, which recomputes the forgot-password control.
     */
    private boolean onRegisteredChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRegistered, int fieldId) {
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
     * Works in two phases: first it reads only the LiveData whose masks meet the snapshot,
     * re-registering their observers and adding derived bits; then it writes only the views whose
     * masks meet the final mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the mask in one locked step means a change arriving while this
        // method runs sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so a setViewModel call during the pass cannot mix values from two view models.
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
        boolean viewModelRegisteredGetValue = false;

        // 0x2bf is the union of the six LiveData bits with 0x80 and 0x200; each inner mask is one
        // or two of those bits plus 0x80 and 0x200, so a new view model or a full refresh re-reads
        // everything.
        if ((dirtyFlags & 0x2bfL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword1 = viewModel.getPassword();
                }
                // Slot 0 now observes the current password LiveData; with no view model, null is
                // registered and the previous observer is removed.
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
                // safeUnbox above turned a missing LiveData or null value into 0, so those cases
                // count as no error just like an explicit 0.
                viewModelErrorCode = viewModelErrorMessageGetValue == 0;
                if ((dirtyFlags & 0x282L) != 0) {
                    // Records which error branch applies: 0x800 for code 0, 0x400 for any other
                    // code.
                    dirtyFlags |= viewModelErrorCode ? 0x800L : 0x400L;
                }
            }
            // Here inProgress is read only when its own bit, 0x80 or 0x200 is set; passes started
            // by passwordNotEmpty or registered alone rely on the 0xa000 block further down.
            if ((dirtyFlags & 0x284L) != 0) {
                if (viewModel != null) {
                    // read viewModel.inProgress
                    viewModelInProgress1 = viewModel.getInProgress();
                }
                updateLiveDataRegistration(2, viewModelInProgress1);
                if (viewModelInProgress1 != null) {
                    // read viewModel.inProgress.getValue()
                    viewModelInProgressGetValue = viewModelInProgress1.getValue();
                }
                // A missing value unboxes to false, so with no inProgress data the register button
                // is enabled. Example: inProgress true gives viewModelNotInProgress false and
                // registerButtonEnabled false.
                viewModelNotInProgress = !ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
                registerButtonEnabled = ViewDataBinding.safeUnbox(viewModelNotInProgress);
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
            // 0x294 includes the inProgress bit 0x4 because the login button combines both values,
            // so a change to either recomputes it.
            if ((dirtyFlags & 0x294L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPasswordNotEmpty = null;
                if (viewModel != null) {
                    // read viewModel.passwordNotEmpty
                    viewModelPasswordNotEmpty = viewModel.getPasswordNotEmpty();
                }
                updateLiveDataRegistration(4, viewModelPasswordNotEmpty);
                viewModelPasswordNotEmptyGetValue = ViewDataBinding.safeUnbox(viewModelPasswordNotEmpty != null ? viewModelPasswordNotEmpty.getValue() : null);
                if ((dirtyFlags & 0x294L) != 0) {
                    // 0x2000 marks a non-empty password and 0x1000 an empty one; 0x2000 later
                    // forces an inProgress read for the login button.
                    dirtyFlags |= viewModelPasswordNotEmptyGetValue ? 0x2000L : 0x1000L;
                }
            }
            // 0x2a4 pairs registered with inProgress for the forgot-password control.
            if ((dirtyFlags & 0x2a4L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRegistered1 = null;
                if (viewModel != null) {
                    // read viewModel.registered
                    viewModelRegistered1 = viewModel.getRegistered();
                }
                updateLiveDataRegistration(5, viewModelRegistered1);
                viewModelRegisteredGetValue = ViewDataBinding.safeUnbox(viewModelRegistered1 != null ? viewModelRegistered1.getValue() : null);
                if ((dirtyFlags & 0x2a4L) != 0) {
                    // 0x8000 marks registered and 0x4000 not; 0x8000 also forces the inProgress
                    // read below.
                    dirtyFlags |= viewModelRegisteredGetValue ? 0x8000L : 0x4000L;
                }
            }
        }
        // Captured once so the error view is written under the same condition that read
        // errorMessage.
        long errorViewFlags = dirtyFlags & 0x282L;
        // A nonzero code is kept as the value to show and passed to errorView.setText as an int;
        // code 0 or a missing value becomes R.string.error_none.
        if (errorViewFlags != 0) {
            // no error code: show the "no error" text
            if (viewModelErrorCode) {
                viewModelErrorMessageGetValue = R.string.error_none;
            }
        }
        else {
            viewModelErrorMessageGetValue = 0;
        }
        // the login and reset buttons also depend on viewModel.inProgress
        if ((dirtyFlags & 0xa000L) != 0) {
            // Example: only passwordNotEmpty turned true, so the snapshot was 0x10; the 0x284
            // block skipped inProgress but 0x2000 was derived, so inProgress is read here and the
            // login button gets its real state instead of the false default.
            if (viewModel != null) {
                viewModelInProgress1 = viewModel.getInProgress();
            }
            // Keeps slot 2 tied to the current view model's inProgress in passes where the earlier
            // block did not run.
            updateLiveDataRegistration(2, viewModelInProgress1);
            if (viewModelInProgress1 != null) {
                viewModelInProgressGetValue = viewModelInProgress1.getValue();
            }
            viewModelNotInProgress = !ViewDataBinding.safeUnbox(viewModelInProgressGetValue);
        }
        long loginButtonFlags = dirtyFlags & 0x294L;
        // Login is enabled only when the password is non-empty and nothing is in progress; e.g.
        // non-empty with inProgress false gives true, with inProgress true gives false. When
        // loginButtonFlags is 0 the value is false and the button is left as it is.
        boolean loginButtonEnabled = loginButtonFlags != 0 ? ViewDataBinding.safeUnbox(viewModelPasswordNotEmptyGetValue ? viewModelNotInProgress : false) : false;
        long passwordResetFlags = dirtyFlags & 0x2a4L;
        // Forgot-password is enabled only when registered is true and nothing is in progress; e.g.
        // registered false gives false whatever inProgress holds.
        boolean passwordResetEnabled = passwordResetFlags != 0 ? ViewDataBinding.safeUnbox(viewModelRegisteredGetValue ? viewModelNotInProgress : false) : false;

        // Each view write below is guarded by the mask that produced its value, so views whose
        // inputs did not change are not touched.
        if ((dirtyFlags & 0x288L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
        // Listeners are attached only on a full refresh, so per-field passes never add them again.
        if ((dirtyFlags & 0x200L) != 0) {
            // Only the after-change inverse listener is set, so every edit of emailInput calls
            // emailListener.onChange and updates viewModel.email.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            this.loginButton.setOnClickListener(mCallback53);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
            this.forgotPasswordText.setOnClickListener(mCallback52);
            this.registerButton.setOnClickListener(mCallback51);
        }
        if (errorViewFlags != 0) {
            // Receives the resource id chosen above: the view model's code, or R.string.error_none
            // for 0.
            this.errorView.setText(viewModelErrorMessageGetValue);
        }
        if (loginButtonFlags != 0) {
            this.loginButton.setEnabled(loginButtonEnabled);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // Writes the view model's password into the field; text the user types comes back
            // through passwordListener and bit 0x1.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
        if (passwordResetFlags != 0) {
            this.forgotPasswordText.setEnabled(passwordResetEnabled);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            // Enabled exactly when nothing is in progress; no other value gates registration.
            this.registerButton.setEnabled(registerButtonEnabled);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Ids 1, 2 and 3 match the ItemClickListener objects from the constructor: login button,
        // forgot-password text and register button; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                de.renrivan.smartphone_key.viewmodel.UserViewModel viewModel = mViewModel;
                // Clicks arriving before a view model is set are ignored.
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
                    // Hands the clicked view and the action_set_new_password destination id to the
                    // view model.
                    viewModel.resendPasswordLost(callbackArg_0, R.id.action_set_new_password);
                }
                break;
            }
            case 3: {
                Navigation.findNavController(callbackArg_0);
                if (Navigation.findNavController(callbackArg_0) != null) {
                    // Registration is reached by navigating with the NavController found from the
                    // clicked view, without going through the view model.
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
