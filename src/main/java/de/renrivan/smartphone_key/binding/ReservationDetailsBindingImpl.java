/*
 * Drives the reservation details views from a presenter, a fragment and a view model. Setter calls
 * and Bluetooth LiveData changes add bits to mDirtyFlags and request a rebind. executeBindings
 * consumes the bits, branches on whether the presenter is null and on the Bluetooth value, and
 * touches only the views whose mask matched. The same instance serves as the click callback, and
 * the three listener ids lead either to fragment calls or to FAQ navigation.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;

/**
 * Binds the reservation details layout. The Bluetooth LiveData controls whether the header text
 * and action button are shown, the presenter supplies the subtitle text, and three click sources
 * are routed to onItemClick.
 */
public class ReservationDetailsBindingImpl extends FragmentReservationDetailsBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Entries exist for slots 7 to 10. The views in slots 0 to 6 carry binding tags, and
     * mapBindings places them by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 0 is kept in this class only; slot 6 goes to the base class as rootLayout.
     */
    private final android.widget.RelativeLayout containerLayout;
    private final View.OnClickListener faqListener;
    private final View.OnClickListener secondaryListener;
    private final View.OnClickListener primaryListener;
    /**
     * Slot 3. It shows or hides with the Bluetooth value and opens Bluetooth settings when
     * clicked.
     */
    private final android.widget.Button actionButton;
    /**
     * Slot 5. Its click runs FAQ navigation.
     */
    private final android.widget.ImageView iconView;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() then narrows this to
     * 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.content_scroll, 7);
        sViewsWithIds.put(R.id.openHint, 8);
        sViewsWithIds.put(R.id.countdown, 9);
        sViewsWithIds.put(R.id.error_message, 10);
    }

    public ReservationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 11 entries, so index 10, the highest in sViewsWithIds, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReservationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Local field 0 is the Bluetooth LiveData
        // registered in executeBindings(), and a higher index would be outside that count.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[10]
            , (android.widget.Button) bindings[4]
            , (de.renrivan.smartphone_key.fragments.widgets.OpenHint) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.headerText.setTag(null);
        this.rootLayout.setTag(null);
        // Three of the slots are kept in fields of this class and not handed to super; each tag is
        // cleared after mapping.
        this.containerLayout = (android.widget.RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.actionButton = (android.widget.Button) bindings[3];
        this.actionButton.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[5];
        this.iconView.setTag(null);
        this.submitButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        this.faqListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 3);
        // Each id selects one onItemClick branch: 3 for FAQ navigation, 2 for NFC settings and 1
        // for Bluetooth settings.
        this.secondaryListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 2);
        this.primaryListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // Marks a full rebind, so the first pass of executeBindings() attaches the listeners and
        // the drawable.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Remains true until an executeBindings() pass zeroes the flags after a setter, a
            // LiveData change or invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so earlier bits are replaced. 0x10 alone passes every mask tested
     * in executeBindings(): 0x12, 0x19 and 0x10.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Bluetooth LiveData, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids are the same ones sent through notifyPropertyChanged by the setters below.
        // Unknown ids yield false, and a wrong type throws ClassCastException.
        switch (variableId) {
            case 1:
                setViewModel((de.renrivan.smartphone_key.viewmodel.ReservationsViewModel) variable);
                return true;
            case 4:
                setFragment((de.renrivan.smartphone_key.fragments.ReservationDetailsFragment) variable);
                return true;
            case 9:
                setPresenter((de.renrivan.smartphone_key.messages.ReservationItem) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        // A fieldId of 0 reports a new LiveData value. Bit 0x1 matches the 0x19 mask, so the
        // header and button visibilities are recalculated on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(de.renrivan.smartphone_key.messages.ReservationItem Presenter) {
        // Marks bit 0x2, which the 0x12 mask catches to rebuild the subtitle. Visibility stays as
        // it was because 0x2 & 0x19 is 0.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFragment(de.renrivan.smartphone_key.fragments.ReservationDetailsFragment Fragment) {
        // No mask in executeBindings() includes 0x4. onItemClick reads mFragment directly at click
        // time.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel) {
        // Bit 0x8 belongs to the 0x19 mask, so the next pass takes the LiveData from the new view
        // model and registers it instead of the old one.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // dirty bits: 0x1 bluetooth state, 0x2 presenter, 0x4 fragment, 0x8 view model, 0x10 all;
        // 0x20/0x40 presenter set/absent, 0x80/0x100 bluetooth disabled/enabled
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits added by a setter while this pass runs survive for the next pass, because the
            // copy and the reset happen together under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields once, so every branch of this pass sees the same presenter and view
        // model.
        de.renrivan.smartphone_key.messages.ReservationItem presenter = mPresenter;
        de.renrivan.smartphone_key.viewmodel.ReservationsViewModel viewModel = mViewModel;

        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled = null;
        boolean PresenterDeviceNull = false;
        java.util.Date presenterActiveUntil = null;
        java.lang.CharSequence stringFormatPresenterActiveUntil = null;
        LiveData<java.lang.Boolean> viewModelBluetoothEnabled = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled_1 = false;

        // Example: a null presenter passed to setPresenter gives 0x2, then 0x42. The 0x20 block is
        // skipped, and the subtitle is set to the empty string.
        if ((dirtyFlags & 0x12L) != 0) {
                    // read Presenter == null
                PresenterDeviceNull = (presenter) == (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(PresenterDeviceNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Taken for 0x10, 0x8 or 0x1, that is, a full rebind, a new view model or a Bluetooth
        // change.
        if ((dirtyFlags & 0x19L) != 0) {


                    // read ViewModel != null ? ViewModel.BluetoothEnabled : null
                viewModelBluetoothEnabled = ((viewModel) != (null)) ? (viewModel.getBluetoothEnabled()) : (null);
                // Rebinds local field 0 to the current LiveData, so its next value change arrives
                // in onFieldChange.
                updateLiveDataRegistration(0, viewModelBluetoothEnabled);
                androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled = ((viewModelBluetoothEnabled) != (null)) ? (viewModelBluetoothEnabled.getValue()) : (null);
                    // read safeUnbox(ViewModel.BluetoothEnabled)
                androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled_1 = ViewDataBinding.safeUnbox(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled_1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                    // read safeUnbox(ViewModel.BluetoothEnabled) ? View.GONE : View.VISIBLE
                    androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE = ((androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled_1)? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Set only for a non-null presenter. DateFormat.getDateInstance() formats getValidUntil()
        // in the default locale's date style, and the result fills
        // reservation_listitem_activeuntil before HtmlCompat parses the markup.
        if ((dirtyFlags & 0x20L) != 0) {
                    // read Presenter.getValidUntil() formatted into the "active until" text
                presenterActiveUntil = ((presenter) != (null)) ? (presenter.getValidUntil()) : (null);
                stringFormatPresenterActiveUntil = androidx.core.text.HtmlCompat.fromHtml(this.subtitleText.getResources().getString(de.renrivan.smartphone_key.R.string.reservation_listitem_activeuntil, java.text.DateFormat.getDateInstance().format(presenterActiveUntil)), 0);
        }

        if ((dirtyFlags & 0x12L) != 0) {

                // A missing presenter leaves the text null from the start, so an empty string is
                // substituted to clear the subtitle.
                if (PresenterDeviceNull) {
                    stringFormatPresenterActiveUntil = "";
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.headerText.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE);
            this.actionButton.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE);
        }
        // Runs only on a full rebind, so the listeners and the drawable are set once per call to
        // invalidateAll().
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(this.primaryListener);
            this.iconView.setOnClickListener(this.faqListener);
            this.submitButton.setOnClickListener(this.secondaryListener);
            // The start drawable is resolved through AppCompatResources with the root view's
            // context.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.subtitleText, androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), de.renrivan.smartphone_key.R.drawable.ic_icon_active));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Runs for a full rebind or a presenter change, whichever value the blocks above
            // produced.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stringFormatPresenterActiveUntil);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // A sourceId outside 1 to 3 is ignored.
        switch(sourceId) {
            case 1: {
                boolean fragmentAndViewModelJavaLangObjectNull = false;
                de.renrivan.smartphone_key.fragments.ReservationDetailsFragment fragment = mFragment;



                fragmentAndViewModelJavaLangObjectNull = (fragment) != (null);
                // Does nothing until setFragment has supplied a fragment. Case 2 repeats this
                // check before opening NFC settings.
                if (fragmentAndViewModelJavaLangObjectNull) {



                    fragment.openBluetoothSettings(getRoot().getContext());
                }
                break;
            }
            case 2: {
                boolean fragmentAndViewModelJavaLangObjectNull = false;
                de.renrivan.smartphone_key.fragments.ReservationDetailsFragment fragment = mFragment;



                fragmentAndViewModelJavaLangObjectNull = (fragment) != (null);
                if (fragmentAndViewModelJavaLangObjectNull) {



                    fragment.openNfcSettings(getRoot().getContext());
                }
                break;
            }
            case 3: {
                // the clicked view's navigation controller is looked up for each use
                Navigation.findNavController(callbackArg_0);
                // Uses the clicked view to find the navigation controller, so FAQ navigation works
                // even without a fragment.
                if((Navigation.findNavController(callbackArg_0)) != (null)) {
                    Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_faq);
                }

                break;
            }
        }
    }
}
