/*
 * Binds the legal-consent registration screen to a UserViewModel with dirty-bit tracking.
 * setViewModel and the two observed LiveData slots each OR a bit into mDirtyFlags and ask for a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * those bits cover. The check box writes its state back into the view model, and both next
 * controls send clicks through onItemClick to registerUser. The constructor ends with
 * invalidateAll, so the first pass binds everything.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationLegalFragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

@SuppressWarnings("unchecked")
public class FragmentRegistrationLegalBindingImpl extends RegistrationLegalBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings place views that carry no binding tag into slots by their resource id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have no binding expression and are found by id into slots 5 to 8.
        sViewsWithIds.put(R.id.legal_text_content, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.bottom_title, 7);
        sViewsWithIds.put(R.id.bottom_text, 8);
    }

    // writes the check box state back into the view model
    private InverseBindingListener checkedChangeListener;
    /**
     * Both click listeners are created once and attached only on a full rebind. Each carries the
     * id that onItemClick switches on.
     */
    private final View.OnClickListener nextClickListener;
    private final View.OnClickListener continueClickListener;
    // bit 0x1: checked state, 0x2: error message, 0x10: view model, 0x40: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills the slot array that the private constructor then
     * casts view by view.
     */
    public FragmentRegistrationLegalBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // There are nine slots: the root in 0, bound views in 1 to 4, and id-only views in 5 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(final UserViewModel viewModel) {
        // Bit 0x10 is in every mask of executeBindings, so the next pass re-registers both
        // LiveData from the new view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // 10 is the id that setVariable also maps to the view model.
        notifyPropertyChanged(10);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x40 left by invalidateAll, means a pass is still due, so
            // this is true until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so on its own it rebinds all views
            // and reattaches the listeners.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Each cast must match the view at that slot, or construction fails with a ClassCastException.
     */
    private FragmentRegistrationLegalBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // There are two observable slots: 0 for the check state LiveData and 1 for the error
        // message. The null is passed for a view this layout leaves out.
        super(bindingComponent, root, 2, (CheckBox) bindings[2]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
                , (IntroDots) bindings[4]
                , (TextView) bindings[5]
                , null
                , (Button) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        // The check state is kept in the view model's busy LiveData. Writing it fires the slot 0
        // observer, which rebinds the enabled state of the next controls.
        this.checkedChangeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Read after the change, so the LiveData receives the box's new state.
                final boolean checked = acceptCheckBox.isChecked();
                final UserViewModel viewModel = FragmentRegistrationLegalBindingImpl.this.mViewModel;

                // With no view model, or a view model without that LiveData, only the check box
                // itself changes.
                if (viewModel != null) {
                    final MutableLiveData<Boolean> busyData = viewModel.getBusy();

                    if (busyData != null) {
                        // setValue must run on the main thread, and check box listeners are called
                        // there.
                        busyData.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        };
        // The tags that mapBindings used to find these views are cleared once the views are
        // mapped.
        this.acceptCheckBox.setTag(null);
        this.errorView.setTag(null);
        this.dots.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so it can be looked up from there.
        this.setRootTag(root);
        // Both ids lead to the same work in onItemClick.
        nextClickListener = new ItemClickListener(this, 2);
        continueClickListener = new ItemClickListener(this, 1);
        // Requests the first full pass; no view is bound before it runs.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the check state and slot 1 is the error code. Other slots are ignored.
        switch (localFieldId) {
            case 0:
                // The casts rely on executeBindings registering only these LiveData types in the
                // two slots.
                return onChangeCheckedLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeErrorCodeLiveData((LiveData<Integer>) object, fieldId);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, so the caller can tell this layout does not declare that
        // variable.
        switch (variableId) {
            case 4:
                setFragment((RegistrationLegalFragment) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            case 12:
                setBusy((Boolean) variable);
                return true;
            case 14:
                setLoading((Boolean) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeCheckedLiveData(final MutableLiveData<Boolean> checkedLiveData, final int fieldId) {
        // A LiveData observer reports only field id 0, so each value change sets bit 0x1 and
        // returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeErrorCodeLiveData(final LiveData<Integer> errorCodeLiveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 on its own makes the next pass touch only the error registration and the
                // error text.
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a change during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final UserViewModel viewModel = this.mViewModel;
        // Stays 0 when the error bits are clear, and setText is skipped in that case.
        int errorText = 0;
        boolean checked;
        int noError;
        int errorCode;

        // 0x53 covers any of check state, error, view model or full rebind.
        if ((dirtyFlags & 0x53L) != 0) {
            // 0x51 leaves out the error bit, so an error change does not re-read the check state.
            if ((dirtyFlags & 0x51L) != 0) {
                LiveData<Boolean> checkedLiveData;
                if (viewModel != null) {
                    checkedLiveData = viewModel.getBusy();
                } else {
                    checkedLiveData = null;
                }
                // Re-registering follows the current view model's LiveData and drops the old one.
                this.updateLiveDataRegistration(0, checkedLiveData);
                // A null LiveData or a null value means unchecked, which disables both next
                // controls.
                checked = ViewDataBinding.safeUnbox(checkedLiveData != null ? checkedLiveData.getValue() : null);
            } else {
                // Never read in this case, since the later check-state step uses the same 0x51
                // mask.
                checked = false;
            }
            final long errorDirtyFlags = dirtyFlags & 0x52L;
            if (errorDirtyFlags != 0) {
                LiveData<Integer> errorCodeLiveData;
                if (viewModel != null) {
                    errorCodeLiveData = viewModel.getErrorMessage();
                } else {
                    errorCodeLiveData = null;
                }
                noError = 1;
                this.updateLiveDataRegistration(1, errorCodeLiveData);
                // A null error value counts as 0, which means no error.
                errorCode = ViewDataBinding.safeUnbox(errorCodeLiveData != null ? errorCodeLiveData.getValue() : null);
                // Example: an error value of 0 keeps noError at 1 and marks 0x100. Any other value
                // sets noError to 0 and marks 0x80.
                if (errorCode != 0) {
                    noError = 0;
                }
                if (errorDirtyFlags != 0) {
                    // 0x80 and 0x100 exist only on this local copy.
                    dirtyFlags |= noError != 0 ? 0x100L : 0x80L;
                }
            } else {
                // Placeholders only: both are read solely under the 0x52 mask, which is clear
                // here.
                errorCode = 0;
                noError = 0;
            }
        } else {
            // None of the values these feed is dirty, so none of them is read later in the pass.
            errorCode = 0;
            checked = false;
            noError = 0;
        }

        // The 0x80 and 0x100 bits added above fall outside 0x52, so this equals errorDirtyFlags.
        final long errorTextDirtyFlags = dirtyFlags & 0x52L;
        // Example: after an error value of 0, errorText is R.string.error_none. After a nonzero
        // value, it is that value unchanged.
        if (errorTextDirtyFlags != 0) {
            // A nonzero error code is used as a string resource id. A code of 0 shows
            // R.string.error_none.
            errorText = noError != 0 ? R.string.error_none : errorCode;
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The adapter only calls setChecked when the state differs, so the value written back
            // by the listener does not cause a loop.
            CompoundButtonBindingAdapter.setChecked(this.acceptCheckBox, checked);
            // Both next controls follow the same checked value, so they are enabled or disabled
            // together.
            this.dots.setNextEnabled(checked);
            this.nextButton.setEnabled(checked);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listeners never change, so they are attached only on a full rebind.
            CompoundButtonBindingAdapter.setListeners(this.acceptCheckBox, null, checkedChangeListener);
            // The dots' next click uses id 2 and the button uses id 1 in onItemClick.
            this.dots.setOnNextClick(nextClickListener);
            this.nextButton.setOnClickListener(continueClickListener);
        }
        if (errorTextDirtyFlags != 0) {
            // A first pass sets the text too, because 0x40 lies inside the 0x52 mask.
            this.errorView.setText(errorText);
        }
    }

    @Override
    public final void onItemClick(int retval, final View view) {
        // Both controls call registerUser with the same action id.
        switch (retval) {
            case 2: {
                // Without a view model the click is ignored.
                final UserViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.registerUser(view, R.id.action_end_registrarion);
                }
                break;
            }
            case 1: {
                final UserViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.registerUser(view, R.id.action_end_registrarion);
                }
                break;
            }
        }
    }

    @Override
    public void setFragment(final RegistrationLegalFragment fragment) {
    }

    @Override
    public void setBusy(final Boolean busy) {
    }

    @Override
    public void setLoading(final Boolean loading) {
    }
}
