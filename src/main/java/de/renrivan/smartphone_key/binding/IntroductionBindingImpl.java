/*
 * Binds the introduction screen to a UserViewModel. The first check box is two-way bound to the
 * fingerprint preference and the second to the unlock-app preference, and the first box is enabled
 * only while both the unlock-app value and accepted are true. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the same lock and updates just the views whose inputs changed. Clicks on the FAQ icon and
 * the next button go through onItemClick, which navigates with the view's NavController.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.BooleanPreferenceLiveData;
import de.renrivan.smartphone_key.utils.SharedPreferenceLiveData;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class IntroductionBindingImpl extends IntroductionBinding implements ItemClickListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression are found by id and put in slots 5 and 6 of the
        // bindings array; slots 0 to 4 hold the tagged views.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.dummy, 6);
    }
    // views
    private final ImageView faqIcon;
    // listeners
    private InverseBindingListener firstCheckListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the check box state back to viewModel.fingerprintPref
            boolean checked = firstCheckBox.isChecked();

            UserViewModel vm = viewModel;
            if (vm != null) {
                BooleanPreferenceLiveData fingerprintPref = vm.getFingerprintPref();
                if (fingerprintPref != null) {
                    // This write reaches onChangeFingerprintPref through slot 0 and causes a rebind
                    // that sets the box again with the same value.
                    fingerprintPref.setValue(java.lang.Boolean.valueOf(checked));
                }
            }
        }
    };
    /**
     * A write here also changes whether the first box is enabled, because onChangeUnlockAppPref
     * sets bit 0x2 and executeBindings recomputes that state under mask 0x1e.
     */
    private InverseBindingListener secondCheckListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Writes the check box state back to viewModel.unlockAppPref
            boolean checked = secondCheckBox.isChecked();

            UserViewModel vm = viewModel;
            if (vm != null) {
                BooleanPreferenceLiveData unlockAppPref = vm.getUnlockAppPref();
                if (unlockAppPref != null) {
                    unlockAppPref.setValue(java.lang.Boolean.valueOf(checked));
                }
            }
        }
    };

    @java.lang.Override
    public void setViewModel(@Nullable UserViewModel viewModel) {
    // Bit 0x8 makes the next pass re-read both preferences from the new model and move the
    // LiveData observers in slots 0 and 1 onto them; id 10 matches setVariable.
    this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    // fields
    private long mDirtyFlags = -1;

    public void setAccepted(@Nullable java.lang.Boolean accepted) {
    // Sets only bit 0x4, so the rebind recomputes the first box's enabled state without touching
    // either checked state; a null accepted later counts as false.
    this.accepted = accepted;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // callback impls
    private final View.OnClickListener faqCallback;
    private final View.OnClickListener nextCallback;

    public IntroductionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IntroductionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.CheckBox) bindings[2]
        , (android.view.View) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
        // The tags are cleared once the views have been picked out of the bindings array.
        this.firstCheckBox.setTag(null);
        this.secondCheckBox.setTag(null);
        this.rootLayout.setTag(null);
        this.faqIcon = (ImageView) bindings[1];
        this.faqIcon.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        faqCallback = new ItemClickListener(this, 1);
        nextCallback = new ItemClickListener(this, 2);
        // Leaves only bit 0x10 set, so the first pass fills every view and attaches the listeners.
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
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots given to updateLiveDataRegistration: 0 for the fingerprint
        // preference and 1 for the unlock-app preference. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFingerprintPref((SharedPreferenceLiveData) object, fieldId);
            case 1 :
                return onChangeUnlockAppPref((SharedPreferenceLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 8 and 10 match the notifyPropertyChanged ids used in setAccepted and setViewModel;
        // returning false tells the caller the variable is not part of this layout.
        switch (variableId) {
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
    private boolean onChangeFingerprintPref(SharedPreferenceLiveData fingerprintPref, int fieldId) {
        // Only field id 0, a change of the whole value, marks the preference dirty; other ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnlockAppPref(SharedPreferenceLiveData unlockAppPref, int fieldId) {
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
            // Reading and zeroing the flags in one locked step means a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean accepted = this.accepted;
        UserViewModel viewModel = this.viewModel;
        boolean firstCheckEnabled = false;
        boolean fingerprintChecked;
        boolean unlockAppChecked;

        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x19 covers a full rebind, a new view model or a fingerprint change. Example:
            // after only setAccepted, dirtyFlags is 0x4, so this block is skipped and
            // fingerprintChecked stays false. Because the checked update below uses the same mask,
            // the first box then keeps its current checked state.
            if ((dirtyFlags & 0x19L) != 0) {
                BooleanPreferenceLiveData fingerprintPref = null;
                if (viewModel != null) {
                    // read viewModel.fingerprintPref
                    fingerprintPref = viewModel.getFingerprintPref();
                }
                // Registering on every pass moves the observer from the old model's preference
                // onto the new one; passing null removes it.
                updateLiveDataRegistration(0, fingerprintPref);
                fingerprintChecked = ViewDataBinding.safeUnbox(fingerprintPref != null ? fingerprintPref.getValue() : null);
            } else {
                fingerprintChecked = false;
            }
            // Mask 0x1e adds bit 0x4 to the unlock-app triggers, because the first box's enabled
            // state depends on both accepted and this value.
            if ((dirtyFlags & 0x1eL) != 0) {
                BooleanPreferenceLiveData unlockAppPref = null;
                if (viewModel != null) {
                    // read viewModel.unlockAppPref
                    unlockAppPref = viewModel.getUnlockAppPref();
                }
                updateLiveDataRegistration(1, unlockAppPref);
                unlockAppChecked = ViewDataBinding.safeUnbox(unlockAppPref != null ? unlockAppPref.getValue() : null);
                if ((dirtyFlags & 0x1eL) != 0) {
                    if (unlockAppChecked) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            } else {
                unlockAppChecked = false;
            }
        } else {
            unlockAppChecked = false;
            fingerprintChecked = false;
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // the first check box is only enabled when the app unlock is on and accepted is set
            java.lang.Boolean acceptedIfUnlocked = unlockAppChecked ? accepted : java.lang.Boolean.valueOf(false);
            // Example: an unlock-app value of true with accepted null gives null, which safeUnbox
            // turns into false, so the box is disabled. An unlock-app value of true with accepted
            // true enables it.
            firstCheckEnabled = ViewDataBinding.safeUnbox(acceptedIfUnlocked);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, fingerprintChecked);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            this.firstCheckBox.setEnabled(firstCheckEnabled);
        }
        // Listeners are attached only on a full rebind; they read viewModel when they run, so a
        // new model needs no new listeners.
        if ((dirtyFlags & 0x10L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, null, this.firstCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, null, this.secondCheckListener);
            this.faqIcon.setOnClickListener(this.faqCallback);
            this.nextButton.setOnClickListener(this.nextCallback);
        }
        // Mask 0x1a leaves out 0x4, so setting accepted never resets the second box's checked
        // state.
        if ((dirtyFlags & 0x1aL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, unlockAppChecked);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int id, View v) {
        switch(id) {
        case  1 :
            Navigation.findNavController(v);
            if (Navigation.findNavController(v) != null) {
                Navigation.findNavController(v).navigate(R.id.action_faq);
            }
            break;
        case  2 :
            Navigation.findNavController(v);
            if (Navigation.findNavController(v) != null) {
                Navigation.findNavController(v).navigate(R.id.action_next);
            }
            break;
        }
    }

}
