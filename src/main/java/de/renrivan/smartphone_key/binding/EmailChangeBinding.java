/*
 * Binds the email-change confirmation layout to a fragment, an email string, a user view model and
 * a busy flag. Each setter stores its value, sets a dirty bit and requests a rebind, and
 * executeBindings later reads and clears those bits and updates only the views whose inputs
 * changed. The error text follows the view model's error LiveData, which is observed through local
 * field slot 0 and reported back through onFieldChange. Clicks from three ItemClickListener
 * instances come back to onItemClick with ids 1 to 3, which open the FAQ, resend the confirmation
 * or close the activity.
 */
package de.renrivan.smartphone_key.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ConfirmEmailChangeFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.EditTextSendActionKt;
import de.renrivan.smartphone_key.utils.PinEditText;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

public class EmailChangeBinding extends ConfirmEmailChangeBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the email_note view id to slot 7 of the bindings array, the only view found by id
     * rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_note, 7);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener resendClickListener;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener faqClickListener;
    // bit 0x1: error message, 0x2: email, 0x4: fragment, 0x10: view model, 0x20: rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public EmailChangeBinding(final DataBindingComponent bindingComponent, final View root) {
        // Collects 8 views: slot 0 is the root layout, slots 1 to 6 are tagged views and slot 7
        // comes from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    @Override
    public void setEmail(final String email) {
        this.mEmail = email;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 6 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining dirty bit, including the initial all-ones value, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of OR-ing them, because 0x20 is part of every mask tested
            // in executeBindings and so forces all views to rebind.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private EmailChangeBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 1 gives one observable slot, which executeBindings uses for the
        // error LiveData.
        super(bindingComponent, root, 1, (TextView) bindings[6]
                , (PinEditText) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (de.renrivan.smartphone_key.fragments.widgets.Error) bindings[1]
                , (ImageView) bindings[2]
                , (Button) bindings[5]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.message.setTag(null);
        this.pinInput.setTag(null);
        this.subtitle.setTag(null);
        this.error.setTag(null);
        this.errorIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // The ids 2, 3 and 1 given here are the cases handled in onItemClick.
        resendClickListener = new ItemClickListener(this, 2);
        closeClickListener = new ItemClickListener(this, 3);
        faqClickListener = new ItemClickListener(this, 1);
        // Ensures the first executeBindings call binds every view.
        this.invalidateAll();
    }

    @Override
    public void setFragment(final ConfirmEmailChangeFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final UserViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the only registered slot, so changes reported for any other slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeErrorCode((LiveData<Integer>) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4, 6, 10 and 12 each map to one setter; an unknown id returns false so the caller
        // knows it was not handled.
        switch (variableId) {
            case 4:
                setFragment((ConfirmEmailChangeFragment) variable);
                return true;
            case 6:
                setEmail((String) variable);
                return true;
            case 10:
                setViewModel((UserViewModel) variable);
                return true;
            case 12:
                setBusy((Boolean) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeErrorCode(final LiveData<Integer> errorCode, final int fieldId) {
        // Field id 0 means the LiveData value itself changed; setting 0x1 makes the next pass
        // refresh the error text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final String email = this.mEmail;
        final ConfirmEmailChangeFragment fragment = this.mFragment;
        final UserViewModel viewModel = this.mViewModel;
        int noError = 1;
        int errorText = 0;
        // The subtitle text is only formatted when the email (0x2) or the full rebind (0x20) bit
        // is set.
        final String emailNote = (dirtyFlags & 0x22L) != 0
                ? this.subtitle.getResources().getString(R.string.registration_emailconfirm_email, email)
                : null;
        final kotlin.jvm.functions.Function1<String, kotlin.Unit> confirmCallback = (dirtyFlags & 0x24L) != 0 && fragment != null
                ? fragment.getConfirmCallback()
                : null;
        // 0x31 combines the error (0x1), view model (0x10) and full rebind (0x20) bits.
        final long errorDirtyFlags = dirtyFlags & 0x31L;
        int errorCode;
        if (errorDirtyFlags != 0) {
            LiveData<Integer> errorCodeLiveData;
            if (viewModel != null) {
                errorCodeLiveData = viewModel.getErrorMessage();
            } else {
                errorCodeLiveData = null;
            }
            // Ties slot 0 to the current view model's LiveData so that its later changes reach
            // onFieldChange.
            this.updateLiveDataRegistration(0, errorCodeLiveData);
            // safeUnbox turns a null value into 0, so a missing view model or an unset LiveData
            // counts as no error.
            errorCode = ViewDataBinding.safeUnbox(errorCodeLiveData != null ? errorCodeLiveData.getValue() : null);
            if (errorCode != 0) {
                noError = 0;
            }
            if (errorDirtyFlags != 0) {
                dirtyFlags |= noError != 0 ? 0x80L : 0x40L;
            }
        } else {
            errorCode = 0;
            noError = 0;
        }
        final long errorTextDirtyFlags = dirtyFlags & 0x31L;
        if (errorTextDirtyFlags != 0) {
            // A nonzero code is passed directly to setText as a string resource id: code 0 shows
            // error_none, and any other code, such as a resource id from the view model, shows
            // that string.
            errorText = noError != 0 ? R.string.error_none : errorCode;
        }
        // The click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.message.setOnClickListener(closeClickListener);
            this.errorIcon.setOnClickListener(faqClickListener);
            this.footerText.setOnClickListener(resendClickListener);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The send action comes from the fragment; with no fragment it is set to null.
            EditTextSendActionKt.setOnSendAction(this.pinInput, confirmCallback);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, emailNote);
        }
        if (errorTextDirtyFlags != 0) {
            this.error.setText(errorText);
        }
    }

    @Override
    public final void onItemClick(int retval, final View view) {
        // 3 finishes the host activity if the fragment is attached, 2 asks the view model to
        // resend the confirmation, and 1 navigates to the FAQ destination.
        switch (retval) {
            case 3: {
                final ConfirmEmailChangeFragment fragment = this.mFragment;
                if (fragment != null) {
                    final Activity fragmentActivity = fragment.getActivity();
                    if (fragmentActivity != null) {
                        fragmentActivity.finish();
                    }
                }
                break;
            }
            case 2: {
                final UserViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.resendConfirmation();
                }
                break;
            }
            case 1: {
                Navigation.findNavController(view);
                if (Navigation.findNavController(view) != null) {
                    Navigation.findNavController(view).navigate(R.id.action_faq);
                }
                break;
            }
        }
    }

    @Override
    public void setBusy(final Boolean busy) {
        this.mBusy = busy;
    }
}
