/*
 * Binds the reset-password form to a UserViewModel in both directions. executeBindings reads up to
 * seven LiveData values: password, confirm password, code, error message, in-progress,
 * passwords-match and reset-ready. It registers each in its own slot, 0 to 6, so onFieldChange can
 * mark the matching dirty bit, and pushes the values into the inputs, the error view and the
 * enabled states of both buttons. Three InverseBindingListeners copy typed text back into the view
 * model's MutableLiveData. Two ItemClickListeners route the button clicks to onItemClick, which
 * calls the view model. The fingerprint flag only chooses the end drawable of two inputs.
 */
package de.renrivan.smartphone_key.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ResetPasswordFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class ResetPasswordBindingImpl extends ResetPasswordBinding implements ItemClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five views located only by id to slots 7 to 11. Slots 0 to 6 are the root and the
     * tagged views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    // Callbacks
    private final View.OnClickListener resetClickListener;
    /**
     * Built with id 1 in the constructor, while resetClickListener uses id 2; onItemClick
     * dispatches on that id.
     */
    private final View.OnClickListener cancelClickListener;
    /**
     * Runs on every text change of the confirmation-code input through the watcher installed in
     * executeBindings. It copies the text into the view model's code LiveData and skips the write
     * when the view model or its code is null.
     */
    private InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.confirmationCodeInput);
            UserViewModel viewModel = ResetPasswordBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> code = viewModel.getCode();
                if (code != null) {
                    code.setValue(text);
                }
            }
        }
    };
    /**
     * Reads passwordInput but writes to confirmPassword. This matches executeBindings, which fills
     * passwordInput from confirmPassword, so the field and the LiveData stay paired.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.passwordInput);
            UserViewModel viewModel = ResetPasswordBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> confirmPassword = viewModel.getConfirmPassword();
                if (confirmPassword != null) {
                    confirmPassword.setValue(text);
                }
            }
        }
    };
    /**
     * The mirror of passwordListener: text from password2Input goes into password, and
     * executeBindings writes password back into password2Input.
     */
    private InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(ResetPasswordBindingImpl.this.password2Input);
            UserViewModel viewModel = ResetPasswordBindingImpl.this.mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> password = viewModel.getPassword();
                if (password != null) {
                    password.setValue(text);
                }
            }
        }
    };
    // Bindings
    private long mDirtyFlags = -1L;

    static {
        // Only the logo, email note and three input layouts need id lookups; none of them is
        // updated by this binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.email_note, 8);
        sViewsWithIds.put(R.id.confirmationCodeInputLayout, 9);
        sViewsWithIds.put(R.id.passwordInputLayout, 10);
        sViewsWithIds.put(R.id.password2InputLayout, 11);
    }

    public ResetPasswordBindingImpl(DataBindingComponent component, View root) {
        // Twelve slots: 0 to 6 for the tagged views, 7 to 11 for the ids above.
        this(component, root, ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    private ResetPasswordBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // A local field count of 7 reserves the seven LiveData registration slots that
        // executeBindings fills through updateLiveDataRegistration.
        super(component, root, 7, (TextInputLayout) bindings[9], (TextInputEditText) bindings[2], (TextView) bindings[8], (Error) bindings[1], (ImageView) bindings[7], (TextInputLayout) bindings[11], (TextInputEditText) bindings[4], (TextInputLayout) bindings[10], (TextInputEditText) bindings[3], (Button) bindings[6], (Button) bindings[5], (RelativeLayout) bindings[0]);
        this.confirmationCodeInput.setTag(null);
        this.errorView.setTag(null);
        this.passwordInput.setTag(null);
        this.password2Input.setTag(null);
        this.resetButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 are the values onItemClick switches on: 2 means reset, 1 means cancel.
        this.resetClickListener = new ItemClickListener(this, 2);
        this.cancelClickListener = new ItemClickListener(this, 1);
        // Sets bit 1024, so the first pass computes every value and installs every listener.
        invalidateAll();
    }

    /**
     * Like the six handlers after it, this reacts only to fieldId 0 and then ORs in its own dirty
     * bit: 4 here, 8 confirm password, 16 passwords match, 1 password, 32 reset ready, 64 code and
     * 2 error message. A true result lets the base class schedule the rebind.
     */
    private boolean onInProgressChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onConfirmPasswordChanged(androidx.lifecycle.MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onPasswordsMatchChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onResetReadyChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onCodeChanged(androidx.lifecycle.MutableLiveData<String> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onErrorMessageChanged(LiveData<Integer> data, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // de.renrivan.smartphone_key.binding.ResetPasswordBinding
    public void setFragment(ResetPasswordFragment resetPasswordFragment) {
        // Only stored, with no dirty bit and no rebind, because executeBindings never reads
        // mFragment.
        this.mFragment = resetPasswordFragment;
    }

    @Override // de.renrivan.smartphone_key.binding.ResetPasswordBinding
    public void setViewModel(UserViewModel userViewModel) {
        this.mViewModel = userViewModel;
        synchronized (this) {
            // Bit 256 is part of every LiveData mask. A new view model therefore re-reads and
            // re-registers password, error, in-progress, confirm password and code. It also
            // re-reads and re-registers passwords-match and reset-ready when the form is not in
            // progress.
            this.mDirtyFlags |= 256;
        }
        // Property id 10 is the id that setVariable maps to this setter.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override // de.renrivan.smartphone_key.binding.ResetPasswordBinding
    public void setFingerprintEnabled(Boolean fingerprintEnabled) {
        this.mFingerprintEnabled = fingerprintEnabled;
        synchronized (this) {
            // Bit 512 appears only in mask 1536, so a fingerprint change updates the end drawables
            // and skips every LiveData read.
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Bits 1, 2, 4, 8, 16, 32 and 64 track the password, error message, in-progress, confirm
        // password, passwords-match, reset-ready and code LiveData. Bit 256 tracks the view model,
        // 512 the fingerprint flag and 1024 a full invalidate. Bits from 2048 upward are added
        // during this pass to record which branch of a condition applies.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UserViewModel userViewModel = this.mViewModel;
        Boolean fingerprintFlag = this.mFingerprintEnabled;
        String password;
        int errorMessage;
        boolean noError;
        boolean notInProgress;
        String confirmPassword;
        String code;
        // 1407 is 1 to 64 plus 256 plus 1024. If only the fingerprint bit is set, the whole block
        // is skipped and the defaults below stand.
        if ((dirtyFlags & 1407) != 0) {
            if ((dirtyFlags & 1281) != 0) {
                androidx.lifecycle.MutableLiveData<String> passwordData = userViewModel != null ? userViewModel.getPassword() : null;
                // Slot 0 links later changes of this LiveData to onFieldChange case 0. A null view
                // model leaves the slot without a source.
                updateLiveDataRegistration(0, passwordData);
                password = passwordData != null ? passwordData.getValue() : null;
            } else {
                password = null;
            }
            long errorFlags = dirtyFlags & 1282;
            if (errorFlags != 0) {
                LiveData<Integer> errorMessageData = userViewModel != null ? userViewModel.getErrorMessage() : null;
                updateLiveDataRegistration(1, errorMessageData);
                // safeUnbox turns a null value into 0, which counts as no error.
                errorMessage = ViewDataBinding.safeUnbox(errorMessageData != null ? errorMessageData.getValue() : null);
                noError = errorMessage == 0;
                if (errorFlags != 0) {
                    // Records the branch taken: 4096 when there is no error, 2048 otherwise.
                    dirtyFlags |= noError ? 4096 : 2048;
                }
            } else {
                errorMessage = 0;
                noError = false;
            }
            // 1332 covers in-progress, passwords-match and reset-ready, because both buttons
            // depend on in-progress. Example: only reset-ready changes (bit 32). 32 & 1332 is set,
            // so in-progress is read; 32 & 1316 is set, so 16384 is added when idle; 32 & 1300 is
            // zero, so the cancel button is left alone.
            if ((dirtyFlags & 1332) != 0) {
                LiveData<Boolean> inProgressData = userViewModel != null ? userViewModel.getInProgress() : null;
                updateLiveDataRegistration(2, inProgressData);
                // A null in-progress value unboxes to false, so the form counts as idle.
                notInProgress = !ViewDataBinding.safeUnbox(inProgressData != null ? inProgressData.getValue() : null);
                // 1316 is the reset button's mask. Bit 16384 means idle, and only then is
                // reset-ready read below.
                if ((dirtyFlags & 1316) != 0) {
                    dirtyFlags |= notInProgress ? 16384 : 8192;
                }
                // 1300 is the cancel button's mask. Bit 1048576 means idle, and only then is
                // passwords-match read below.
                if ((dirtyFlags & 1300) != 0) {
                    dirtyFlags |= notInProgress ? 1048576 : 524288;
                }
            } else {
                notInProgress = false;
            }
            if ((dirtyFlags & 1288) != 0) {
                androidx.lifecycle.MutableLiveData<String> confirmPasswordData = userViewModel != null ? userViewModel.getConfirmPassword() : null;
                updateLiveDataRegistration(3, confirmPasswordData);
                confirmPassword = confirmPasswordData != null ? confirmPasswordData.getValue() : null;
            } else {
                confirmPassword = null;
            }
            if ((dirtyFlags & 1344) != 0) {
                androidx.lifecycle.MutableLiveData<String> codeData = userViewModel != null ? userViewModel.getCode() : null;
                // The code LiveData uses slot 6 because slots 4 and 5 belong to passwords-match
                // and reset-ready further down.
                updateLiveDataRegistration(6, codeData);
                code = codeData != null ? codeData.getValue() : null;
            } else {
                code = null;
            }
        } else {
            // With none of the 1407 bits set, these defaults stand, and every later update guarded
            // by the same masks is skipped, so the defaults never reach a view.
            password = null;
            errorMessage = 0;
            code = null;
            notInProgress = false;
            confirmPassword = null;
            noError = false;
        }
        long fingerprintFlags = dirtyFlags & 1536;
        Drawable drawable;
        Drawable drawable2;
        if (fingerprintFlags != 0) {
            // A null flag unboxes to false, which gives both inputs no drawable.
            boolean fingerprintEnabled = ViewDataBinding.safeUnbox(fingerprintFlag);
            if (fingerprintFlags != 0) {
                // Records which drawable branch applies.
                dirtyFlags = fingerprintEnabled ? dirtyFlags | 65536 | 262144 : dirtyFlags | 32768 | 131072;
            }
            // Only the confirmation-code input and password2Input get the icon; passwordInput's
            // drawable is never touched.
            drawable2 = fingerprintEnabled ? ViewDataBinding.getDrawableFromResource(this.password2Input, R.drawable.ic_fingerprint_36dp) : null;
            drawable = fingerprintEnabled ? ViewDataBinding.getDrawableFromResource(this.confirmationCodeInput, R.drawable.ic_fingerprint_36dp) : null;
        } else {
            drawable = null;
            drawable2 = null;
        }
        long errorTextFlags = dirtyFlags & 1282;
        if (errorTextFlags != 0) {
            // A zero message is replaced by R.string.error_none; any other value goes to errorView
            // as the resource id it already holds. Example: value 0 sets error_none, while a
            // non-zero id X sets X.
            if (noError) {
                errorMessage = R.string.error_none;
            }
        } else {
            // This value is not used, because with errorTextFlags at zero the setText call below
            // is skipped too.
            errorMessage = 0;
        }
        boolean passwordsMatch;
        // Bit 1048576 is set only when idle and a cancel-related bit changed, so while in progress
        // passwords-match is neither read nor re-registered and stays false.
        if ((dirtyFlags & 1048576) != 0) {
            LiveData<Boolean> passwordsMatchData = userViewModel != null ? userViewModel.getPasswordsMatch() : null;
            updateLiveDataRegistration(4, passwordsMatchData);
            // A null LiveData or a null value gives false.
            passwordsMatch = (passwordsMatchData != null ? passwordsMatchData.getValue() : null) == Boolean.TRUE;
        } else {
            passwordsMatch = false;
        }
        boolean resetReady;
        if ((dirtyFlags & 16384) != 0) {
            LiveData<Boolean> resetReadyData = userViewModel != null ? userViewModel.getResetReady() : null;
            updateLiveDataRegistration(5, resetReadyData);
            // A null LiveData or a null value gives false.
            resetReady = (resetReadyData != null ? resetReadyData.getValue() : null) == Boolean.TRUE;
        } else {
            resetReady = false;
        }
        long resetEnabledFlags = dirtyFlags & 1316;
        // Reset is enabled only when idle and reset-ready holds. Example: while in progress
        // notInProgress is false, the result is false and reset-ready is never read.
        boolean resetEnabled = resetEnabledFlags != 0 ? notInProgress && resetReady : false;
        long cancelEnabledFlags = dirtyFlags & 1300;
        // Cancel is enabled only when idle and the passwords match. As with reset, passwords-match
        // is read only when the form is idle.
        boolean cancelEnabled = cancelEnabledFlags != 0 ? notInProgress && passwordsMatch : false;
        if ((1536 & dirtyFlags) != 0) {
            // A null drawable removes any end drawable from that input.
            TextViewBindingAdapter.setDrawableEnd(this.confirmationCodeInput, drawable);
            TextViewBindingAdapter.setDrawableEnd(this.password2Input, drawable2);
        }
        if ((dirtyFlags & 1344) != 0) {
            TextViewBindingAdapter.setText(this.confirmationCodeInput, code);
        }
        // Bit 1024 comes only from invalidateAll, so text watchers and click listeners are
        // installed on a full invalidate and not on value changes.
        if ((dirtyFlags & 1024) != 0) {
            // The three nulls leave the before, on and after text-change callbacks unset; only the
            // inverse listener receives changes.
            TextViewBindingAdapter.setTextWatcher(this.confirmationCodeInput, null, null, null, this.codeListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.password2Input, null, null, null, this.confirmPasswordListener);
            this.resetButton.setOnClickListener(this.resetClickListener);
            this.cancelButton.setOnClickListener(this.cancelClickListener);
        }
        if (errorTextFlags != 0) {
            // errorMessage is a resource id at this point, either error_none or the view model's
            // value.
            this.errorView.setText(errorMessage);
        }
        if ((dirtyFlags & 1288) != 0) {
            // passwordInput shows confirmPassword, the value its own listener writes.
            TextViewBindingAdapter.setText(this.passwordInput, confirmPassword);
        }
        if ((dirtyFlags & 1281) != 0) {
            // password2Input shows password, the value its own listener writes.
            TextViewBindingAdapter.setText(this.password2Input, password);
        }
        if (resetEnabledFlags != 0) {
            // The reset button's clicks go to onItemClick with id 2.
            this.resetButton.setEnabled(resetEnabled);
        }
        if (cancelEnabledFlags != 0) {
            // The cancel button's clicks go to onItemClick with id 1.
            this.cancelButton.setEnabled(cancelEnabled);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 1024, which every mask in executeBindings contains, so the
            // next pass recomputes every view.
            this.mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the registration slot passed to updateLiveDataRegistration, and fieldId is
     * the field id checked by each handler.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPasswordChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onErrorMessageChanged((LiveData) object, fieldId);
            case 2:
                return onInProgressChanged((LiveData) object, fieldId);
            case 3:
                return onConfirmPasswordChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onPasswordsMatchChanged((LiveData) object, fieldId);
            case 5:
                return onResetReadyChanged((LiveData) object, fieldId);
            case 6:
                return onCodeChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8 and 10 match the property ids that setFingerprintEnabled and setViewModel notify;
        // id 4 stores the fragment without notifying.
        switch (variableId) {
            case 4:
                setFragment((ResetPasswordFragment) variable);
                return true;
            case 8:
                setFingerprintEnabled((Boolean) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override // de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback
    public final void onItemClick(int id, View view) {
        switch (id) {
            // Id 1 comes from the cancel button and calls confirmEmail with the clicked view.
            // Nothing happens without a view model.
            case 1:
                UserViewModel userViewModel = this.mViewModel;
                if (userViewModel != null) {
                    userViewModel.confirmEmail(view);
                    return;
                }
                return;
            // Id 2 comes from the reset button and calls requestPasswordReset. Any other id
            // matches no case and does nothing.
            case 2:
                UserViewModel userViewModel2 = this.mViewModel;
                if (userViewModel2 != null) {
                    userViewModel2.requestPasswordReset();
                    return;
                }
                return;
        }
    }
}
