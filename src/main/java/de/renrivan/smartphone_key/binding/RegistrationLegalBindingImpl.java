/*
 * Binds the legal-consent screen to a UserViewModel. The accept check box is two-way bound to the
 * view model's busy LiveData, and that same value enables the next button and the dots' next
 * action. The error view shows the resource id held by the view model's errorMessage LiveData, or
 * error_none when that value is 0 or null. Setters and LiveData callbacks set bits in mDirtyFlags
 * and request a rebind, and executeBindings applies only the parts those bits select. Both next
 * actions reach onItemClick, which asks the view model to register the user.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationLegalFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class RegistrationLegalBindingImpl extends RegistrationLegalBinding implements ItemClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are found by id and put in slots 5 to 9 of the bindings
        // array.
        sViewsWithIds.put(R.id.legalcontent, 5);
        sViewsWithIds.put(R.id.legal_text_content, 6);
        sViewsWithIds.put(R.id.bottom, 7);
        sViewsWithIds.put(R.id.bottom_title, 8);
        sViewsWithIds.put(R.id.bottom_text, 9);
    }
    // listeners
    private InverseBindingListener legalCheckedListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the check box state back to viewModel.busy
            boolean checked = acceptCheckBox.isChecked();

            // With no view model or no busy LiveData, the new checked state is dropped.
            UserViewModel vm = mViewModel;
            if (vm != null) {
                MutableLiveData<Boolean> busy = vm.getBusy();
                if (busy != null) {
                    busy.setValue(Boolean.valueOf(checked));
                }
            }
        }
    };

    /**
     * Keeps nothing and requests no rebind, so the fragment variable does not affect the views.
     */
    @Override
    public void setFragment(@Nullable RegistrationLegalFragment Fragment) {
    }

    @Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
        // Bit 0x10 makes the next pass re-read busy and errorMessage from the new model and move
        // both LiveData observers onto them.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    // fields
    private long mDirtyFlags = -1;

    @Override
    public void setBusy(@Nullable java.lang.Boolean busy) {
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
    }

    // callback impls
    private final View.OnClickListener nextButtonCallback;
    private final View.OnClickListener dotsNextCallback;

    public RegistrationLegalBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: five tagged views in slots 0 to 4 and the five id-only views in slots 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RegistrationLegalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
        , (de.renrivan.smartphone_key.fragments.widgets.IntroDots) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ScrollView) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        );
        this.acceptCheckBox.setTag(null);
        this.errorView.setTag(null);
        this.dots.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        nextButtonCallback = new ItemClickListener(this, 1);
        dotsNextCallback = new ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, so the first pass fills every view and attaches the
                // listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the busy LiveData and slot 1 is errorMessage, matching the
        // updateLiveDataRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeAgreedLiveData((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeErrorLiveData((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4, 12 and 14 are accepted and return true even though their setters keep nothing;
        // only id 10 changes state.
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
    private boolean onChangeAgreedLiveData(MutableLiveData<java.lang.Boolean> AgreedLiveData, int fieldId) {
        // Only field id 0, a change of the LiveData value, marks it dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorLiveData(LiveData<java.lang.Integer> ErrorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change arriving during the
            // pass schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserViewModel viewModel = this.mViewModel;
        int errorTextId = 0;
        boolean agreed;
        boolean noError;
        int errorMessage;

        if ((dirtyFlags & 0x53L) != 0) {
            // Mask 0x51 covers a full rebind, a new view model and a busy change; mask 0x52 below
            // is the same with errorMessage in place of busy.
            if ((dirtyFlags & 0x51L) != 0) {
                LiveData<java.lang.Boolean> viewModelBusy = null;
                if (viewModel != null) {
                    // read viewModel.busy
                    viewModelBusy = viewModel.getBusy();
                }
                updateLiveDataRegistration(0, viewModelBusy);
                agreed = ViewDataBinding.safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);
            } else {
                agreed = false;
            }
            if ((dirtyFlags & 0x52L) != 0) {
                LiveData<java.lang.Integer> viewModelErrorMessage = null;
                if (viewModel != null) {
                    // read viewModel.errorMessage
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
                updateLiveDataRegistration(1, viewModelErrorMessage);
                // A null value unboxes to 0, so a missing message counts as no error.
                errorMessage = ViewDataBinding.safeUnbox(viewModelErrorMessage != null ? viewModelErrorMessage.getValue() : null);
                noError = errorMessage == 0;
                if ((dirtyFlags & 0x52L) != 0) {
                    if (noError) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            } else {
                errorMessage = 0;
                noError = false;
            }
        } else {
            errorMessage = 0;
            agreed = false;
            noError = false;
        }
        // Example: an errorMessage of 0 gives errorTextId R.string.error_none, while a non-zero
        // value is used as the string resource id itself and passed to setText.
        if ((dirtyFlags & 0x52L) != 0) {
            // no error message set: show the "no error" text
            errorTextId = noError ? R.string.error_none : errorMessage;
        }
        // The busy value drives three views together: the box's checked state, the dots' next
        // action and the next button.
        if ((dirtyFlags & 0x51L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.acceptCheckBox, agreed);
            this.dots.setNextEnabled(agreed);
            this.nextButton.setEnabled(agreed);
        }
        // Listeners are set only on a full rebind; each callback reads mViewModel at the time it
        // runs.
        if ((dirtyFlags & 0x40L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.acceptCheckBox, null, this.legalCheckedListener);
            this.dots.setOnNextClick(this.dotsNextCallback);
            this.nextButton.setOnClickListener(this.nextButtonCallback);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            this.errorView.setText(errorTextId);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int id, View v) {
        switch(id) {
        // Both cases call registerUser with the clicked view and the same navigation action, so
        // the button and the dots behave alike; a null view model makes the click do nothing.
        case  1 : {
            UserViewModel vm = this.mViewModel;
            if (vm != null) {
                vm.registerUser(v, R.id.action_end_registrarion);
            }
            break;
        }
        case  2 : {
            UserViewModel vm1 = this.mViewModel;
            if (vm1 != null) {
                vm1.registerUser(v, R.id.action_end_registrarion);
            }
            break;
        }
        }
    }

}
