/*
 * Concrete binding for the registration confirmation screen. It shows the email being confirmed,
 * an error line driven by the view model's error code, and three click targets. The fragment and
 * view model arrive through setFragment and setViewModel, and each sets a dirty bit and requests a
 * rebind. In executeBindings the view model's email and error LiveData are registered as observed
 * slots 0 and 1, so later emissions come back through onFieldChange, set their own bits and rebind
 * only the affected view. Clicks go through ItemClickListener to onItemClick, which either
 * navigates or asks the fragment to show its resend dialog.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.RegistrationConfirmFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.EditTextSendActionKt;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class RegistrationConfirmAltBindingImpl extends RegistrationConfirmBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.email_note has an id but no binding expression, so mapBindings places it at index 8
        // of the array.
        sViewsWithIds.put(R.id.email_note, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    // dirty flags
    private long mDirtyFlags = -1L;

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        int callbackSwitch = sourceId;
        // Source ids come from the ItemClickListener instances built in the constructor: 1 is the
        // error icon, 2 the submit button, 3 the confirm label.
        switch(callbackSwitch) {
            // The icon opens the FAQ destination through the NavController found from the clicked
            // view.
            case 1: {
                // navigate through the view's controller, if it has one
                Navigation.findNavController(callbackArg_0);
                if (Navigation.findNavController(callbackArg_0) != null) {
                    Navigation.findNavController(callbackArg_0).navigate(R.id.action_faq);
                }
                break;
            }
            // Reads mFragment at click time; when no fragment is set, the submit button does
            // nothing.
            case 2: {
                // registrationFragment
                RegistrationConfirmFragment registrationFragment1 = mFragment;
                // registrationFragment1 != null
                boolean registrationFragment1JavaLangObjectNull = false;

                registrationFragment1JavaLangObjectNull = (registrationFragment1) != (null);
                if (registrationFragment1JavaLangObjectNull) {
                    registrationFragment1.showResendDialog();
                }
                break;
            }
            // The confirm label leads to the change-email destination.
            case 3: {
                // navigate through the view's controller, if it has one
                Navigation.findNavController(callbackArg_0);
                if (Navigation.findNavController(callbackArg_0) != null) {
                    Navigation.findNavController(callbackArg_0).navigate(R.id.action_change_email);
                }
                break;
            }
        }
    }

    public RegistrationConfirmAltBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array length, covering indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegistrationConfirmAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: 0 for the email LiveData and 1 for the error
        // LiveData.
        super(bindingComponent, root, 2
            , (TextView) bindings[6]
            , (de.renrivan.smartphone_key.utils.PinEditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (de.renrivan.smartphone_key.fragments.widgets.IntroDots) bindings[7]
            , (android.widget.Button) bindings[5]
            );
        this.confirmLabel.setTag(null);
        this.confirmPinInput.setTag(null);
        this.confirmPinInputError.setTag(null);
        this.errorMessage.setTag(null);
        this.icon.setTag(null);
        this.introDots.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        // Binding tags are cleared from each mapped view, and the binding is stored on root so
        // that DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        mCallback20 = new ItemClickListener(this, 3);
        mCallback18 = new ItemClickListener(this, 1);
        mCallback19 = new ItemClickListener(this, 2);
        // Flags every bit group dirty so the first executeBindings installs the listeners and
        // fills all texts.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is 0x20, the full-rebind bit; every mask tested in executeBindings (0x20, 0x24,
            // 0x31, 0x32, 0x33) contains it.
            mDirtyFlags = 32l;
        }
        requestRebind();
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
    public void setViewModel(@Nullable UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 makes executeBindings re-read both LiveData objects from the new view model and
            // move the observations onto them.
            mDirtyFlags |= 0x10l;
        }
        // binding variable id
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable RegistrationConfirmFragment RegistrationFragment) {
        this.mFragment = RegistrationFragment;
        synchronized(this) {
            // 0x4 only refreshes the send action on the PIN input; the click listeners are
            // unaffected.
            mDirtyFlags |= 0x4l;
        }
        // binding variable id
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the email and 1 for
        // the error code.
        switch (localFieldId) {
            case 0 :
                return onEmailChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onStatusChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setFragment((RegistrationConfirmFragment) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            // Id 14 is accepted, but setLoading stores nothing, so setting it triggers no rebind.
            case 14:
                setLoading((Boolean) variable);
                return true;
            default:
                return false;
        }
    }
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<String> EmailLiveData, int fieldId) {
        // fieldId 0 means the whole observed value changed, which is what a LiveData emission
        // reports; returning true schedules a rebind.
        switch (fieldId) {
            // any property of the observed value
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStatusChanged(LiveData<Integer> StatusLiveData, int fieldId) {
        switch (fieldId) {
            // any property of the observed value
            case 0: {
                synchronized(this) {
                    // 0x2 limits the next rebind to the error text.
                    mDirtyFlags |= 0x2l;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock, so a LiveData emission during binding sets bits
            // again and is not lost.
            mDirtyFlags = 0;
        }
        // registrationFragment
        RegistrationConfirmFragment registrationFragment = mFragment;
        // registrationFragment.getConfirmEmailCallback()
        kotlin.jvm.functions.Function1<String, kotlin.Unit> registrationFragmentC = null;
        // viewModel.email.getValue()
        java.lang.String email = null;
        // confirmPinInputError.getResources()
        android.content.res.Resources messageResources = null;
        // status == 0
        boolean errorIsEmpty = false;
        // viewModel
        UserViewModel viewModel = mViewModel;
        // viewModel.status.getValue()
        java.lang.Integer statusGetValue = null;
        // viewModel.status
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelStatus = null;
        // text shown in the subtitle
        java.lang.String messageJavaLangObjectNullEmail = null;
        // status == 0 ? R.string.error_none : status
        int statusJavaLangObjectNullStatusMESSAGEINVALIDCONFIRM0 = 0;
        // viewModel.email
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmail = null;
        // unboxed status
        int statusJavaLangObjectNull = 0;

        // 0x24 means the fragment changed or a full rebind is due; with a null fragment the
        // callback stays null, and null is handed to setOnSendAction.
        if ((dirtyFlags & 0x24l) != 0) {
            if(registrationFragment != null) {
                // read registrationFragment.getConfirmEmailCallback()
                registrationFragmentC = registrationFragment.getConfirmEmailCallback();
            }
        }

        // 0x33 gathers every bit that needs the view model, so a fragment-only change skips this
        // block.
        if ((dirtyFlags & 0x33l) != 0) {

            if ((dirtyFlags & 0x31l) != 0) {

                    // With no view model, viewModelEmail stays null, and the registration below
                    // drops any earlier email observation.
                    if(viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                updateLiveDataRegistration(0, viewModelEmail);


                if(viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    email = viewModelEmail.getValue();
                }


                // read confirmPinInputError.getResources()
                messageResources = confirmPinInputError.getResources();
                // read confirmPinInputError.getResources().getString(R.string.registration_emailconfirm_email, email)
                messageJavaLangObjectNullEmail = ((android.content.res.Resources)((messageResources))).getString(R.string.registration_emailconfirm_email, email);
            }

            if ((dirtyFlags & 0x32l) != 0) {

                    if(viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getErrorMessage();
                    }
                // Observes viewModel.getErrorMessage() in slot 1; a null view model clears that
                // slot.
                updateLiveDataRegistration(1, viewModelStatus);


                if(viewModelStatus != null) {
                    // read viewModel.status.getValue()
                    statusGetValue = viewModelStatus.getValue();
                }
                // A null or unset error code unboxes to 0.
                statusJavaLangObjectNull = ViewDataBinding.safeUnbox(statusGetValue);

                // 0x80 and 0x40 record which branch of the error-text choice applies.
                errorIsEmpty = ((statusJavaLangObjectNull) == (0));
                if((dirtyFlags & 0x32l) != 0) {
                    if(errorIsEmpty) {
                            dirtyFlags |= 0x80l;
                    }
                    else {
                            dirtyFlags |= 0x40l;
                    }
                }
            }
        }

        // Worked cases: a code of 0 or null selects R.string.error_none; any other code is passed
        // to errorMessage.setText unchanged, in the same int slot that otherwise holds that string
        // resource id.
        if ((dirtyFlags & 0x32l) != 0) {
            if(errorIsEmpty) {
                statusJavaLangObjectNullStatusMESSAGEINVALIDCONFIRM0 = R.string.error_none;
            }
            else {
                statusJavaLangObjectNullStatusMESSAGEINVALIDCONFIRM0 = statusJavaLangObjectNull;
            }
        }
        if ((dirtyFlags & 0x20l) != 0) {
            this.confirmLabel.setOnClickListener(mCallback20);
            this.icon.setOnClickListener(mCallback18);
            // setNextVisiblility(GONE) runs only on a full rebind; no variable changes it later.
            this.introDots.setNextVisiblility(android.view.View.GONE);
            this.submitButton.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x24l) != 0) {
            // Installs the fragment's confirm-email callback as the send action of
            // confirmPinInput; this reruns whenever the fragment changes.
            EditTextSendActionKt.setOnSendAction(this.confirmPinInput, registrationFragmentC);
        }
        if ((dirtyFlags & 0x31l) != 0) {
            TextViewBindingAdapter.setText(this.confirmPinInputError, messageJavaLangObjectNullEmail);
        }
        if ((dirtyFlags & 0x32l) != 0) {
            this.errorMessage.setText(statusJavaLangObjectNullStatusMESSAGEINVALIDCONFIRM0);
        }
    }
    /**
     * Takes no action: the loading value is not stored and sets no dirty bit.
     */
    @Override
    public void setLoading(@Nullable java.lang.Boolean Loading) {
    }
}
