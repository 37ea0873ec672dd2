/*
 * Links the reservation details views to three inputs: a presenter item, a fragment, and a view
 * model whose Bluetooth LiveData is observed. Each setter ORs its own dirty bit and requests a
 * rebind, and a LiveData change arrives through onFieldChange and onChangeLiveData as bit 0x1.
 * executeBindings takes the bits and derives extra branch bits from whether the presenter is null
 * and from the Bluetooth value. It then updates only the views whose mask matched. Clicks on the
 * three listeners come back to onItemClick, which opens Bluetooth or NFC settings through the
 * fragment or navigates to the FAQ.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;

/**
 * Binds the same layout slots as ReservationDetailsBindingImpl. Bluetooth state hides or shows the
 * header and action button, the presenter fills the subtitle, and three click ids reach
 * onItemClick.
 */
public class ReservationDetailsAltBindingImpl extends FragmentReservationDetailsBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids for slots 7 to 10. Slots 0 to 6 have no entry and are located by binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Slot 0 is held only by this class; the base class receives slot 6 as rootLayout.
     */
    private final android.widget.RelativeLayout containerLayout;
    private final View.OnClickListener secondaryListener;
    private final View.OnClickListener faqListener;
    private final View.OnClickListener primaryListener;
    /**
     * Slot 3. It receives primaryListener, and its visibility follows the Bluetooth state.
     */
    private final android.widget.Button actionButton;
    /**
     * Slot 5. Clicking it runs the FAQ navigation through faqListener.
     */
    private final android.widget.ImageView iconView;
    /**
     * All bits are set until the constructor's call to invalidateAll() replaces them with 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.content_scroll, 7);
        sViewsWithIds.put(R.id.openHint, 8);
        sViewsWithIds.put(R.id.countdown, 9);
        sViewsWithIds.put(R.id.error_message, 10);
    }

    public ReservationDetailsAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReservationDetailsAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, index 0, is used by updateLiveDataRegistration in executeBindings().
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
        // Slots 0, 3 and 5 are cast and stored here rather than passed to super, and their tags
        // are cleared like the others.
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
        this.secondaryListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 2);
        // Listener ids pick the onItemClick case: 3 navigates to the FAQ, 2 opens NFC settings,
        // and 1 opens Bluetooth settings.
        this.faqListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 3);
        this.primaryListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // A full rebind, so the first pass of executeBindings() wires the listeners and sets the
        // drawable.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings() pass, and again after any
            // setter call or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the pending bits with 0x10, which satisfies the 0x12, 0x19 and 0x10 masks in
     * executeBindings().
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the Bluetooth LiveData registered in executeBindings(). Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable ids match those the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails with ClassCastException at the cast.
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
        // fieldId 0 stands for the whole LiveData value. Bit 0x1 falls within the 0x19 mask, so
        // the next pass rereads the value and resets both visibilities.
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
        // Bit 0x2 is inside the 0x12 mask, so the subtitle is recomputed. The header and the
        // button are left alone, because 0x2 & 0x19 is 0.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setFragment(de.renrivan.smartphone_key.fragments.ReservationDetailsFragment Fragment) {
        // Bit 0x4 falls under none of the masks in executeBindings(). The fragment is read from
        // mFragment when a click arrives.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(de.renrivan.smartphone_key.viewmodel.ReservationsViewModel ViewModel) {
        // Bit 0x8 sits in the 0x19 mask, so the next pass reads getBluetoothEnabled() from the new
        // view model and moves the LiveData registration to it.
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
            // Reading and zeroing under the lock lets a change that arrives mid-pass set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals fix the inputs for this pass, so a setter call made during binding does not
        // switch the data halfway through.
        de.renrivan.smartphone_key.messages.ReservationItem presenter = mPresenter;
        de.renrivan.smartphone_key.viewmodel.ReservationsViewModel viewModel = mViewModel;

        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled = null;
        boolean PresenterDeviceNull = false;
        java.util.Date presenterActiveUntil = null;
        java.lang.CharSequence stringFormatPresenterActiveUntil = null;
        LiveData<java.lang.Boolean> viewModelBluetoothEnabled = null;
        int androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE = 0;
        boolean androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabled_1 = false;

        // Example: setPresenter(item) on an idle binding leaves 0x2, which passes 0x12, and a
        // non-null item adds 0x20, giving 0x22. Since 0x22 & 0x19 is 0, the Bluetooth block is
        // skipped, while the date is formatted and the subtitle is set.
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
        // Runs on a full rebind, a Bluetooth change or a new view model. A null view model gives a
        // null LiveData, which safeUnbox later turns into false.
        if ((dirtyFlags & 0x19L) != 0) {


                    // read ViewModel != null ? ViewModel.BluetoothEnabled : null
                viewModelBluetoothEnabled = ((viewModel) != (null)) ? (viewModel.getBluetoothEnabled()) : (null);
                // Registers the current LiveData as local field 0, so its later changes come back
                // through onFieldChange.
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
        // Taken only when a non-null presenter set 0x20. The date is formatted in the default
        // locale's date style and inserted into reservation_listitem_activeuntil, and
        // HtmlCompat.fromHtml with flag 0 turns markup in that string into styled text.
        if ((dirtyFlags & 0x20L) != 0) {
                    // read Presenter.getValidUntil() formatted into the "active until" text
                presenterActiveUntil = ((presenter) != (null)) ? (presenter.getValidUntil()) : (null);
                stringFormatPresenterActiveUntil = androidx.core.text.HtmlCompat.fromHtml(this.subtitleText.getResources().getString(de.renrivan.smartphone_key.R.string.reservation_listitem_activeuntil, java.text.DateFormat.getDateInstance().format(presenterActiveUntil)), 0);
        }

        if ((dirtyFlags & 0x12L) != 0) {

                // With no presenter the 0x20 block did not run, so the empty string clears any
                // earlier subtitle instead of passing null.
                if (PresenterDeviceNull) {
                    stringFormatPresenterActiveUntil = "";
                }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            this.headerText.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE);
            this.actionButton.setVisibility(androidXDatabindingViewDataBindingSafeUnboxViewModelBluetoothEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listener and drawable setup depends only on the full-rebind bit, so later presenter
            // or Bluetooth updates skip it.
            this.actionButton.setOnClickListener(this.primaryListener);
            this.iconView.setOnClickListener(this.faqListener);
            this.submitButton.setOnClickListener(this.secondaryListener);
            // AppCompatResources resolves ic_icon_active with the root view's context, and the
            // drawable is placed at the start of the subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.subtitleText, androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), de.renrivan.smartphone_key.R.drawable.ic_icon_active));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, stringFormatPresenterActiveUntil);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // An id not handled below falls through, and the click is ignored.
        switch(sourceId) {
            case 1: {
                boolean fragmentAndViewModelJavaLangObjectNull = false;
                de.renrivan.smartphone_key.fragments.ReservationDetailsFragment fragment = mFragment;



                fragmentAndViewModelJavaLangObjectNull = (fragment) != (null);
                // With no fragment set, the Bluetooth button click does nothing; case 2 has the
                // same guard for NFC settings.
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
                // Follows action_faq from the navigation controller of the clicked icon view, with
                // no fragment needed.
                if((Navigation.findNavController(callbackArg_0)) != (null)) {
                    Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_faq);
                }

                break;
            }
        }
    }
}
