/*
 * Binds the unlock screen's views to a UserViewModel, an UnlockFragment and an enabled flag,
 * tracked with bit flags. Setters and LiveData change callbacks set bits in dirtyFlags under a
 * lock and request a rebind; executeBindings then takes and clears the bits, recomputes only the
 * values whose masks intersect them, registers observers on the view model's LiveData and pushes
 * the results into the views. Typing in the password field flows back into the view model through
 * an inverse binding listener. Clicks on four views pass through ItemClickListener ids into
 * onItemClick, which calls the view model or the fragment.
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
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.UnlockFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.BooleanPreferenceLiveData;
import de.renrivan.smartphone_key.utils.SharedPreferenceLiveData;

/**
 * Implements ClickCallback so one onItemClick can serve all four ItemClickListener instances,
 * which are told apart by the id each was created with.
 */
public class UnlockBindingImpl extends UnlockFragmentBinding implements ItemClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views without binding expressions to their slots 7 to 13 in the array
     * built by mapBindings; it is filled in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Called by the text watcher on the password field after each edit; it is attached only during
     * a full rebind.
     */
    private InverseBindingListener passwordChangedListener;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener setPasswordListener;
    private final View.OnClickListener unlockListener;
    private final View.OnClickListener fingerprintListener;
    private final View.OnClickListener cancelListener;
    // Bit flags marking which bound values have to be refreshed on the next rebind
    private long dirtyFlags;

    public UnlockBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into an array of 14 views, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private UnlockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, 0 to 4, back the LiveData observers handled in onFieldChange.
        // Index 0 is the root, indices 1 to 6 are the views with bindings, and 7 to 13 are found
        // through sViewsWithIds.
        super(bindingComponent, root, 5, (RelativeLayout)bindings[10], (Error)bindings[1], (ImageView)bindings[11], (TextView)bindings[12], (ImageView)bindings[7], (TextInputLayout)bindings[13], (TextInputEditText)bindings[2], (TextView)bindings[4], (RelativeLayout)bindings[8], (TextView)bindings[6], (TextView)bindings[9], (Button)bindings[3], (TextView)bindings[5]);
        // Two-way binding: writes the entered text back into the view model
        this.passwordChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current field text. If the view model or its password LiveData is null
                // the text is dropped; otherwise setValue stores it, which marks bit 1 through the
                // slot 0 observer and schedules a rebind whose setText finds equal text and leaves
                // the field alone.
                String propSetPasswordText = TextViewBindingAdapter.getTextString(UnlockBindingImpl.this.emailInput);
                UserViewModel viewModel = UnlockBindingImpl.this.mViewModel;
                boolean viewModelNotNull = false;
                if(viewModel != null) {
                    viewModelNotNull = true;
                }

                if(viewModelNotNull) {
                    MutableLiveData<String> passwordData = viewModel.getPassword();
                    boolean passwordDataNotNull = false;
                    if(passwordData != null) {
                        passwordDataNotNull = true;
                    }

                    if(passwordDataNotNull) {
                        passwordData.setValue(propSetPasswordText);
                    }
                }

            }
        };
        // All bits set until invalidateAll narrows this to 256, the full-rebind bit.
        this.dirtyFlags = -1L;
        // Clearing the tags on the bound views removes the markers that mapBindings used to find
        // them.
        this.errorView.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput.setTag(null);
        this.loginLabel.setTag(null);
        this.passwordView.setTag(null);
        this.setNewPasswordButton.setTag(null);
        this.registerLabel.setTag(null);
        this.setRootTag(root);
        // Click ids: 1 unlocks, 2 navigates to set a new password, 3 cancels and 4 starts
        // fingerprint, all handled in onItemClick.
        this.setPasswordListener = new ItemClickListener(this, 2);
        this.unlockListener = new ItemClickListener(this, 1);
        this.fingerprintListener = new ItemClickListener(this, 4);
        this.cancelListener = new ItemClickListener(this, 3);
        // Must run last: it replaces the all-ones flags with 256 and requests a rebind only once
        // the listeners above exist, since executeBindings attaches them.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets dirty bit 1 << n. Slot 0 is password, 1 is error message, 2 is registered
        // with getFingerprintPref, 3 with getBusy and 4 with getResetReady.
        switch(localFieldId) {
            case 0:
                return this.onChangePasswordText((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeErrorMessage((LiveData)object, fieldId);
            case 2:
                return this.onChangeFingerprintPref((SharedPreferenceLiveData)object, fieldId);
            case 3:
                return this.onChangeBusy((LiveData)object, fieldId);
            case 4:
                return this.onChangeResetReady((LiveData)object, fieldId);
            // Each handler returns true after setting its bit, which makes the base class request
            // a rebind; an unknown slot returns false and the change is ignored.
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 4, 8 and 10 are the same ids the setters pass to notifyPropertyChanged; any
        // other id returns false so the caller can tell this layout has no such variable.
        switch (variableId) {
            case 4:
                setFragment((UnlockFragment) variable);
                return true;
            case 8:
                setEnabled((Boolean) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangePasswordText(MutableLiveData<String> data, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, counts. The lock keeps this
        // write from racing with executeBindings, which reads and clears the flags under the same
        // lock.
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeErrorMessage(LiveData<Integer> data, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeFingerprintPref(SharedPreferenceLiveData data, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeBusy(LiveData<Boolean> data, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeResetReady(LiveData<Boolean> data, int fieldId) {
        if(fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    @Override
    public void setFragment(UnlockFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 32 appears in no executeBindings mask, so no view changes; the fragment is read
            // only when onItemClick runs.
            this.dirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(UserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 64 is in every mask built from the input bits, so a new view model makes each
            // section re-read and re-register its LiveData on the next rebind.
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.mEnabled = enabled;
        synchronized(this) {
            // Bit 128 feeds only the 0x1c4 mask, which decides whether the fingerprint drawable is
            // shown.
            this.dirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means any bit set while this runs
            // schedules a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        UserViewModel viewModel = this.mViewModel;
        Boolean enabled = this.mEnabled;
        String password;
        boolean hasPassword;
        int errorMessage;
        boolean noError;
        boolean passwordResetAvailable;
        // 0x15b covers password, error, busy, resetReady, view model and full rebind, which are
        // the inputs of the three LiveData reads below.
        if((0x15bL & dirtyFlags) != 0L) {
            // 0x149 adds busy (8) to the password inputs because the unlock button's enabled state
            // depends on both.
            long passwordFlags = dirtyFlags & 0x149L;
            if(passwordFlags != 0L) {
                MutableLiveData<String> passwordData;
                if(viewModel != null) {
                    passwordData = viewModel.getPassword();
                } else {
                    passwordData = null;
                }

                // Swaps the slot 0 observer to the current LiveData; passing null removes it, so a
                // missing view model stops the updates.
                this.updateLiveDataRegistration(0, passwordData);
                if(passwordData != null) {
                    password = passwordData.getValue();
                } else {
                    password = null;
                }

                hasPassword = password != null;
                if(passwordFlags != 0L) {
                    // Bit 16384 marks a present password and 8192 a null one; 16384 later allows
                    // the busy read.
                    dirtyFlags |= hasPassword ? 16384L : 8192L;
                }
            } else {
                password = null;
                hasPassword = false;
            }

            long errorFlags = dirtyFlags & 0x142L;
            if(errorFlags != 0L) {
                LiveData<Integer> errorData;
                if(viewModel != null) {
                    errorData = viewModel.getErrorMessage();
                } else {
                    errorData = null;
                }

                this.updateLiveDataRegistration(1, errorData);
                // safeUnbox turns a null error into 0, which is treated as no error.
                errorMessage = ViewDataBinding.safeUnbox(errorData != null ? errorData.getValue() : null);
                noError = errorMessage == 0;
                if(errorFlags != 0L) {
                    dirtyFlags |= noError ? 1024L : 512L;
                }
            } else {
                errorMessage = 0;
                noError = false;
            }

            // 0x158 includes busy so the reset label's state is recomputed when busy changes.
            long resetFlags = dirtyFlags & 0x158L;
            if(resetFlags != 0L) {
                LiveData<Boolean> resetData;
                if(viewModel != null) {
                    resetData = viewModel.getResetReady();
                } else {
                    resetData = null;
                }

                this.updateLiveDataRegistration(4, resetData);
                passwordResetAvailable = ViewDataBinding.safeUnbox(resetData != null ? resetData.getValue() : null);
                if(resetFlags != 0L) {
                    dirtyFlags |= passwordResetAvailable ? 4096L : 2048L;
                }
            } else {
                passwordResetAvailable = false;
            }
        } else {
            passwordResetAvailable = false;
            password = null;
            errorMessage = 0;
            hasPassword = false;
            noError = false;
        }

        // 0x1c4 is full rebind, enabled, view model or fingerprint preference. A null mEnabled
        // unboxes to false, and true sets 0x40000 to allow the fingerprint read.
        long enabledFlags = dirtyFlags & 0x1c4L;
        boolean isEnabled;
        if(enabledFlags != 0L) {
            isEnabled = ViewDataBinding.safeUnbox(enabled);
            if(enabledFlags != 0L) {
                if(isEnabled) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            isEnabled = false;
        }

        if((dirtyFlags & 0x142L) != 0L) {
            if(noError) {
                // An error id of 0 is replaced by the error_none string resource so the error view
                // is given a resource id rather than 0.
                errorMessage = R.string.error_none;
            }
        } else {
            errorMessage = 0;
        }

        boolean notBusy;
        boolean fingerprintEnabled;
        // The preference LiveData is read and registered only when enabled is true, and busy only
        // when a password is present or resetReady is true. Skipping busy otherwise changes
        // nothing, because both buttons also need one of those. Example: busy turns false with
        // password "abc" and resetReady false; dirtyFlags 8 adds 16384 and 2048, busy is read,
        // unlockEnabled becomes true and resetEnabled stays false.
        if((dirtyFlags & 0x45000L) != 0L) {
            if((dirtyFlags & 0x40000L) != 0L) {
                BooleanPreferenceLiveData fingerprintData;
                if(viewModel != null) {
                    fingerprintData = viewModel.getFingerprintPref();
                } else {
                    fingerprintData = null;
                }

                this.updateLiveDataRegistration(2, fingerprintData);
                fingerprintEnabled = ViewDataBinding.safeUnbox(fingerprintData != null ? fingerprintData.getValue() : null);
            } else {
                fingerprintEnabled = false;
            }

            if((0x5000L & dirtyFlags) != 0L) {
                LiveData<Boolean> busyData;
                if(viewModel != null) {
                    busyData = viewModel.getBusy();
                } else {
                    busyData = null;
                }

                this.updateLiveDataRegistration(3, busyData);
                notBusy = !ViewDataBinding.safeUnbox(busyData != null ? busyData.getValue() : null);
            } else {
                notBusy = false;
            }
        } else {
            notBusy = false;
            fingerprintEnabled = false;
        }

        // Each enabled state is computed only when its own mask matches, the same mask that guards
        // applying it below.
        boolean resetEnabled = (dirtyFlags & 0x158L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(passwordResetAvailable ? notBusy : false)) : false;
        boolean unlockEnabled = (dirtyFlags & 0x149L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(hasPassword ? notBusy : false)) : false;
        long drawableFlags = dirtyFlags & 0x1c4L;
        Drawable fingerprintDrawable;
        if(drawableFlags != 0L) {
            // A disabled binding forces the drawable off, whatever the preference says.
            if(!isEnabled) {
                fingerprintEnabled = false;
            }

            if(drawableFlags != 0L) {
                dirtyFlags |= fingerprintEnabled ? 65536L : 32768L;
            }

            if(fingerprintEnabled) {
                fingerprintDrawable = ViewDataBinding.getDrawableFromResource(this.emailInput, R.drawable.ic_fingerprint_36dp);
            } else {
                fingerprintDrawable = null;
            }
        } else {
            fingerprintDrawable = null;
        }

        if((0x142L & dirtyFlags) != 0L) {
            this.errorView.setText(errorMessage);
        }

        if((dirtyFlags & 0x1c4L) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(this.emailInput, fingerprintDrawable);
        }

        if((0x141L & dirtyFlags) != 0L) {
            // The adapter's setText skips the write when the text is unchanged, which keeps the
            // two-way listener from looping.
            TextViewBindingAdapter.setText(this.emailInput, password);
        }

        // Bit 256 alone, so the listeners and text watcher are attached once, on the full rebind
        // from invalidateAll.
        if((0x100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.passwordChangedListener);
            // loginLabel sends id 2, passwordView id 4, setNewPasswordButton id 1 and
            // registerLabel id 3.
            this.loginLabel.setOnClickListener(this.setPasswordListener);
            this.passwordView.setOnClickListener(this.fingerprintListener);
            this.setNewPasswordButton.setOnClickListener(this.unlockListener);
            this.registerLabel.setOnClickListener(this.cancelListener);
        }

        if((0x158L & dirtyFlags) != 0L) {
            // loginLabel is enabled only when resetReady is true and the view model is not busy.
            this.loginLabel.setEnabled(resetEnabled);
        }

        if((dirtyFlags & 0x149L) != 0L) {
            // setNewPasswordButton needs a non-null password and the view model not busy.
            this.setNewPasswordButton.setEnabled(unlockEnabled);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including fragment bit 32.
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs: 256 lies in each mask built from the input bits, so the
            // next pass recomputes every value.
            this.dirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        boolean notNull;
        UserViewModel viewModel;
        UnlockFragment fragment;
        // Id 1 runs validatePassword, 2 runs resendPasswordLost with the clicked view and the
        // set-new-password action, 3 runs the fragment's showResetDialog and 4 its
        // showPasswordInput. A null target makes the click do nothing, and an unknown id is
        // ignored.
        switch(sourceId) {
            case 1:
                viewModel = this.mViewModel;
                notNull = false;
                if(viewModel != null) {
                    notNull = true;
                }

                if(notNull) {
                    viewModel.validatePassword();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                notNull = false;
                if(viewModel != null) {
                    notNull = true;
                }

                if(notNull) {
                    viewModel.resendPasswordLost(callbackView, R.id.action_set_new_password);
                }
                break;
            case 3:
                fragment = this.mFragment;
                notNull = false;
                if(fragment != null) {
                    notNull = true;
                }

                if(notNull) {
                    fragment.showResetDialog();
                }
                break;
            case 4:
                fragment = this.mFragment;
                notNull = false;
                if(fragment != null) {
                    notNull = true;
                }

                if(notNull) {
                    fragment.showPasswordInput();
                }
                break;
        }
    }

    static {
        // Values 7 to 13 are the array slots the constructor reads for these ids.
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.registerBtnsLayout, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.centerArea, 10);
        sViewsWithIds.put(R.id.fingerprint_icon, 11);
        sViewsWithIds.put(R.id.fingerprint_text, 12);
        sViewsWithIds.put(R.id.passwordInputLayout, 13);
    }
}
