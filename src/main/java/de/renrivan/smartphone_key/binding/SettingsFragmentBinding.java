/*
 * Connects the settings layout to three view models, a SettingsFragment and two fingerprint flags.
 * Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, re-reads just the affected LiveData, moves
 * observers to the current instances and pushes the values into the views. The reverse direction
 * runs through six InverseBindingListeners, which copy check-box and text edits back into
 * LiveData, and through seven click listeners whose ids route to onItemClick for dialogs and
 * navigation. After construction, mDirtyFlags is read and written only under the binding's own
 * lock.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.activity.IntroductionActivity;
import de.renrivan.smartphone_key.fragments.SettingsFragment;
import de.renrivan.smartphone_key.fragments.widgets.Error;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.utils.BooleanPreferenceLiveData;
import de.renrivan.smartphone_key.utils.SharedPreferenceLiveData;
import de.renrivan.smartphone_key.viewmodel.ReservationsViewModel;
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel;
import de.renrivan.smartphone_key.viewmodel.UserViewModel;

/**
 * Binds the settings screen. It keeps one dirty bit per observed LiveData (bits 0x1–0x40, matching
 * local fields 0–6) and one per variable (0x80 fragment, 0x100 SettingsViewModel, 0x200
 * ReservationsViewModel, 0x400 UserViewModel, 0x800 fingerprintUsable, 0x1000
 * fingerprintEnrolled).
 */
public class SettingsFragmentBinding extends SettingsBinding implements ItemClickListener.ClickCallback {
    /**
     * No included layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Two-way write-backs: each listener reads one view and stores the value in a view-model
     * LiveData. The edit is dropped when the view model or the LiveData is null.
     */
    private InverseBindingListener emailCheckListener;
    private InverseBindingListener passwordCheckListener;
    private InverseBindingListener notificationCheckListener;
    private InverseBindingListener firstNameListener;
    private InverseBindingListener lastNameListener;
    private InverseBindingListener emailTextListener;
    // one bit per observed field and variable; 0x2000 requests a full rebind
    private long mDirtyFlags;
    /**
     * Views without a field in the superclass, taken from slots 0 and 14.
     */
    private final RelativeLayout rootLayout;
    private final TextView titleText;
    @Nullable
    private final View.OnClickListener mCallbackFaq;
    @Nullable
    private final View.OnClickListener mCallbackTitle;
    @Nullable
    private final View.OnClickListener mCallbackLegal;
    @Nullable
    private final View.OnClickListener mCallbackFirstName;
    @Nullable
    private final View.OnClickListener mCallbackLastName;
    @Nullable
    private final View.OnClickListener mCallbackEmail;
    @Nullable
    private final View.OnClickListener mCallbackBack;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression; each value is the slot that view takes
        // in the array mapBindings fills, here 15 through 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personal_data_title, 15);
        sViewsWithIds.put(R.id.firstNameInputLayout, 16);
        sViewsWithIds.put(R.id.lastNameInputLayout, 17);
        sViewsWithIds.put(R.id.emailInputLayout, 18);
        sViewsWithIds.put(R.id.title, 19);
    }

    public SettingsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 20-slot array: slot 0 is the root, and the other slots hold tagged
        // views or the ids registered above. The private constructor unpacks them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(@Nullable final SettingsFragment Fragment) {
        // The fragment is read only when a click reaches onItemClick, so bit 0x80 appears in no
        // mask in executeBindings. notifyPropertyChanged(4) uses the same id as setVariable's case
        // 4.
        this.mFragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setFingerprintUsable(@Nullable final Boolean FingerprintUsable) {
        // Bit 0x800 only affects the password box's enabled state, which is computed together with
        // the unlock-app preference.
        this.mFingerprintUsable = FingerprintUsable;
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setFingerprintEnrolled(@Nullable final Boolean FingerprintEnrolled) {
        // Bit 0x1000 only affects the password box's visibility.
        this.mFingerprintEnrolled = FingerprintEnrolled;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because the constructor leaves
        // 0x2000 pending.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        // Replaces every pending bit with 0x2000 alone. Every mask in executeBindings includes
        // that bit, so the next pass re-reads all values and sets the listeners again.
        synchronized (this) {
            this.mDirtyFlags = 8192L;
        }
        this.requestRebind();
    }

    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, final Object[] array) {
        // 7 is the number of LiveData observer slots, matching localFieldId 0 to 6 in
        // onFieldChange. Each array index must be the slot mapBindings gave that view.
        super(bindingComponent, root, 7, (Button) array[12], (TextView) array[13], (Button) array[6],
                (CheckBox) array[9], (CheckBox) array[10], (CheckBox) array[11], (TextView) array[8],
                (TextView) array[2], (TextInputLayout) array[18], (TextInputEditText) array[5],
                (Error) array[1], (TextInputLayout) array[16], (TextInputEditText) array[3],
                (TextInputLayout) array[17], (TextInputEditText) array[4], (TextView) array[7],
                (TextView) array[15], (TextView) array[19]);
        // Stores the email check box state in the user view model's unlock-app preference.
        this.emailCheckListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = SettingsFragmentBinding.this.emailCheckBox.isChecked();
                final UserViewModel viewModel = SettingsFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final SharedPreferenceLiveData emailChecked = viewModel.getUnlockAppPref();
                    if (emailChecked != null) {
                        emailChecked.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        };
        // Stores the password check box state in the fingerprint preference.
        this.passwordCheckListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = SettingsFragmentBinding.this.passwordCheckBox.isChecked();
                final UserViewModel viewModel = SettingsFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final SharedPreferenceLiveData passwordChecked = viewModel.getFingerprintPref();
                    if (passwordChecked != null) {
                        passwordChecked.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        };
        // Stores the notification check box state in the reservations view model's hide-expired
        // LiveData.
        this.notificationCheckListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = SettingsFragmentBinding.this.notificationCheckBox.isChecked();
                final ReservationsViewModel reservationsViewModel = SettingsFragmentBinding.this.mReservationsViewModel;
                if (reservationsViewModel != null) {
                    final MutableLiveData<Boolean> notificationsChecked = reservationsViewModel.getHideExpired();
                    if (notificationsChecked != null) {
                        notificationsChecked.setValue(Boolean.valueOf(checked));
                    }
                }
            }
        };
        // Reads emailInput and stores its text in the email LiveData; it is installed below as
        // emailInput's text watcher.
        this.firstNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(SettingsFragmentBinding.this.emailInput);
                final UserViewModel viewModel = SettingsFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> email = viewModel.getEmail();
                    if (email != null) {
                        email.setValue(text);
                    }
                }
            }
        };
        // Reads firstNameInput and stores its text in firstName; it is installed as
        // firstNameInput's watcher.
        this.lastNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(SettingsFragmentBinding.this.firstNameInput);
                final UserViewModel viewModel = SettingsFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> firstName = viewModel.getFirstName();
                    if (firstName != null) {
                        firstName.setValue(text);
                    }
                }
            }
        };
        // Reads lastNameInput and stores its text in lastName; it is installed as lastNameInput's
        // watcher.
        this.emailTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(SettingsFragmentBinding.this.lastNameInput);
                final UserViewModel viewModel = SettingsFragmentBinding.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> lastName = viewModel.getLastName();
                    if (lastName != null) {
                        lastName.setValue(text);
                    }
                }
            }
        };
        // Marks everything dirty while the views are unpacked; invalidateAll at the end narrows
        // this to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the binding markers mapBindings used to find these views,
        // which leaves the tag free for other use.
        this.backButton.setTag(null);
        this.legalText.setTag(null);
        this.emailButton.setTag(null);
        this.emailCheckBox.setTag(null);
        this.passwordCheckBox.setTag(null);
        this.notificationCheckBox.setTag(null);
        this.lastNameRow.setTag(null);
        this.firstNameRow.setTag(null);
        this.emailInput.setTag(null);
        this.errorText.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.faqButton.setTag(null);
        this.rootLayout = (RelativeLayout) array[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) array[14];
        this.titleText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Click ids map as follows: 1 opens the confirmation dialog, 2 change password, 3 reset, 4
        // delete account, 5 the introduction screen, 6 FAQ and 7 legal. So mCallbackFaq (3) opens
        // the reset dialog and mCallbackTitle (7) opens the legal page.
        this.mCallbackFaq = new ItemClickListener(this, 3);
        this.mCallbackTitle = new ItemClickListener(this, 7);
        this.mCallbackLegal = new ItemClickListener(this, 6);
        this.mCallbackFirstName = new ItemClickListener(this, 1);
        this.mCallbackLastName = new ItemClickListener(this, 4);
        this.mCallbackEmail = new ItemClickListener(this, 2);
        this.mCallbackBack = new ItemClickListener(this, 5);
        // Leaves only 0x2000 pending and schedules the first binding pass.
        this.invalidateAll();
    }

    private boolean onChangeLastName(final MutableLiveData<String> lastName, final int fieldId) {
        // fieldId 0 means the LiveData's value changed. Returning true tells the base class to
        // schedule executeBindings; any other id is ignored with false. The other onChange methods
        // follow the same pattern.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFingerprintPref(final BooleanPreferenceLiveData fingerprintPref, final int fieldId) {
        // Bit 0x4 refreshes only the password box's checked state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFirstName(final MutableLiveData<String> firstName, final int fieldId) {
        // Bit 0x20 refreshes firstNameInput.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSettingsViewModel(@Nullable final SettingsViewModel SettingsViewModel) {
        // Bit 0x100 makes the next pass call getErrorMessage again and move observer slot 1 to the
        // LiveData it returns.
        this.mSettingsViewModel = SettingsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    private boolean onChangeEmail(final MutableLiveData<String> email, final int fieldId) {
        // Bit 0x10 refreshes emailInput.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReservationsViewModel(@Nullable final ReservationsViewModel ReservationsViewModel) {
        // Bit 0x200 re-reads getHideExpired and moves observer slot 3.
        this.mReservationsViewModel = ReservationsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setUserViewModel(@Nullable final UserViewModel UserViewModel) {
        // This is the mViewModel the write-back listeners read. Bit 0x400 re-reads all five of its
        // LiveData, in slots 0, 2, 4, 5 and 6.
        this.mViewModel = UserViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // slot n maps to dirty bit 1 << n. For example, slot 3 (hideExpired) sets 0x8. Unknown
        // slots return false and cause no rebind.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 6: {
                return this.onChangeLastName((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return this.onChangeFirstName((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return this.onChangeEmail((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return this.onChangeHideExpired((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return this.onChangeFingerprintPref((BooleanPreferenceLiveData) object, fieldId);
            }
            case 1: {
                return this.onChangeErrorMessage((LiveData<Integer>) object, fieldId);
            }
            case 0: {
                return this.onChangeUnlockAppPref((BooleanPreferenceLiveData) object, fieldId);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes through the typed setter, so an object of the wrong type throws
        // ClassCastException; unknown ids return false.
        switch (variableId) {
            case 4:
                setFragment((SettingsFragment) variable);
                return true;
            case 5:
                setReservationsViewModel((ReservationsViewModel) variable);
                return true;
            case 7:
                setSettingsViewModel((SettingsViewModel) variable);
                return true;
            case 8:
                setFingerprintUsable((Boolean) variable);
                return true;
            case 10:
                setUserViewModel((UserViewModel) variable);
                return true;
            case 11:
                setFingerprintEnrolled((Boolean) variable);
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeUnlockAppPref(final BooleanPreferenceLiveData unlockAppPref, final int fieldId) {
        // Bit 0x1 refreshes the email box's checked state and the password box's enabled state.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeErrorMessage(final LiveData<Integer> errorMessage, final int fieldId) {
        // Bit 0x2 refreshes errorText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeHideExpired(final MutableLiveData<Boolean> hideExpired, final int fieldId) {
        // Bit 0x8 refreshes the notification box.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means changes that arrive mid-pass set
        // fresh bits and trigger another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Snapshots the variables, so each is read once per pass even if a setter runs meanwhile.
        final SettingsViewModel mSettingsViewModel = this.mSettingsViewModel;
        final ReservationsViewModel reservationsViewModel = this.mReservationsViewModel;
        final UserViewModel mViewModel = this.mViewModel;
        final Boolean fingerprintUsable = this.mFingerprintUsable;
        final Boolean fingerprintEnrolled = this.mFingerprintEnrolled;

        int errorTextRes;
        boolean errorTextNone;
        // errorMessage holds a string resource id; a null view model, LiveData or value unboxes to
        // 0. Example: if getValue() returns null, errorTextRes is 0, errorTextNone is true, and
        // error_none is shown further down.
        if ((dirtyFlags & 0x2102L) != 0L) {
            final LiveData<Integer> errorMessage = (mSettingsViewModel != null) ? mSettingsViewModel.getErrorMessage() : null;
            // Registering in slot 1 replaces whatever LiveData was observed there before;
            // registering null only removes the observer.
            this.updateLiveDataRegistration(1, errorMessage);
            errorTextRes = ViewDataBinding.safeUnbox(errorMessage != null ? errorMessage.getValue() : null);
            errorTextNone = errorTextRes == 0;
            if ((dirtyFlags & 0x2102L) != 0L) {
                dirtyFlags |= errorTextNone ? 524288L : 262144L;
            }
        } else {
            errorTextRes = 0;
            errorTextNone = false;
        }

        boolean notificationChecked;
        // A null hide-expired value unboxes to false, which leaves the box unchecked.
        if ((dirtyFlags & 0x2208L) != 0L) {
            final MutableLiveData<Boolean> notificationsChecked = (reservationsViewModel != null) ? reservationsViewModel.getHideExpired() : null;
            this.updateLiveDataRegistration(3, notificationsChecked);
            notificationChecked = ViewDataBinding.safeUnbox(notificationsChecked != null ? notificationsChecked.getValue() : null);
        } else {
            notificationChecked = false;
        }

        boolean emailChecked = false;
        boolean passwordChecked = false;
        String email = null;
        String firstName = null;
        String lastName = null;
        // The outer mask is the union of the five inner masks, so the user view model is queried
        // only when one of them is dirty. Values that are not read keep their defaults, and they
        // are not pushed, because each later setter tests the same mask or a narrower one.
        if ((dirtyFlags & 0x2c75L) != 0L) {
            // 0x800 (fingerprintUsable) is included because the password box's enabled state
            // depends on both this value and fingerprintUsable.
            if ((dirtyFlags & 0x2c01L) != 0L) {
                final SharedPreferenceLiveData emailCheck = (mViewModel != null) ? mViewModel.getUnlockAppPref() : null;
                this.updateLiveDataRegistration(0, emailCheck);
                emailChecked = ViewDataBinding.safeUnbox(emailCheck != null ? (Boolean) emailCheck.getValue() : null);
                if ((dirtyFlags & 0x2c01L) != 0L) {
                    dirtyFlags |= emailChecked ? 131072L : 65536L;
                }
            }
            if ((dirtyFlags & 0x2404L) != 0L) {
                final SharedPreferenceLiveData passwordCheck = (mViewModel != null) ? mViewModel.getFingerprintPref() : null;
                this.updateLiveDataRegistration(2, passwordCheck);
                passwordChecked = ViewDataBinding.safeUnbox(passwordCheck != null ? (Boolean) passwordCheck.getValue() : null);
            }
            // Strings are pushed exactly as read, null included.
            if ((dirtyFlags & 0x2410L) != 0L) {
                final LiveData<String> emailData = (mViewModel != null) ? mViewModel.getEmail() : null;
                this.updateLiveDataRegistration(4, emailData);
                if (emailData != null) {
                    email = emailData.getValue();
                }
            }
            if ((dirtyFlags & 0x2420L) != 0L) {
                final LiveData<String> firstNameData = (mViewModel != null) ? mViewModel.getFirstName() : null;
                this.updateLiveDataRegistration(5, firstNameData);
                if (firstNameData != null) {
                    firstName = firstNameData.getValue();
                }
            }
            if ((dirtyFlags & 0x2440L) != 0L) {
                final LiveData<String> lastNameData = (mViewModel != null) ? mViewModel.getLastName() : null;
                this.updateLiveDataRegistration(6, lastNameData);
                if (lastNameData != null) {
                    lastName = lastNameData.getValue();
                }
            }
        }

        int passwordVisibility;
        // A null fingerprintEnrolled unboxes to false, which hides the password box with GONE.
        if ((dirtyFlags & 0x3000L) != 0L) {
            final boolean emailEnabled = ViewDataBinding.safeUnbox(fingerprintEnrolled);
            if ((dirtyFlags & 0x3000L) != 0L) {
                dirtyFlags |= emailEnabled ? 32768L : 16384L;
            }
            passwordVisibility = emailEnabled ? View.VISIBLE : View.GONE;
        } else {
            passwordVisibility = 0;
        }

        // A zero id is swapped for error_none only here, because setText with resource id 0 throws
        // Resources.NotFoundException.
        if ((dirtyFlags & 0x2102L) != 0L) {
            if (errorTextNone) {
                errorTextRes = R.string.error_none;
            }
        } else {
            errorTextRes = 0;
        }

        // A null fingerprintUsable unboxes to false, like an unchecked email box.
        final boolean passwordEnabled = (dirtyFlags & 0x2c01L) != 0L
                ? emailChecked && ViewDataBinding.safeUnbox(fingerprintUsable)
                : false;

        // listeners are attached only on the first (full) binding pass
        if ((dirtyFlags & 0x2000L) != 0L) {
            // Listeners are installed during the full-rebind pass. setListeners with a null change
            // listener installs just the inverse listener, so every check-box toggle is written
            // back to LiveData.
            this.backButton.setOnClickListener(this.mCallbackBack);
            this.legalText.setOnClickListener(this.mCallbackLegal);
            this.emailButton.setOnClickListener(this.mCallbackEmail);
            CompoundButtonBindingAdapter.setListeners(this.emailCheckBox, null, this.emailCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.passwordCheckBox, null, this.passwordCheckListener);
            CompoundButtonBindingAdapter.setListeners(this.notificationCheckBox, null, this.notificationCheckListener);
            this.lastNameRow.setOnClickListener(this.mCallbackLastName);
            this.firstNameRow.setOnClickListener(this.mCallbackFirstName);
            // Only the after-changed InverseBindingListener is given, so each edit is copied back:
            // emailInput feeds email, firstNameInput feeds firstName, and lastNameInput feeds
            // lastName.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, this.lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, this.emailTextListener);
            this.faqButton.setOnClickListener(this.mCallbackFaq);
            this.titleText.setOnClickListener(this.mCallbackTitle);
        }
        if ((dirtyFlags & 0x2401L) != 0L) {
            // Writing a value back does not loop: the rebind it causes pushes the same value, and
            // setChecked and setText leave a view alone when it already shows that value.
            CompoundButtonBindingAdapter.setChecked(this.emailCheckBox, emailChecked);
        }
        if ((dirtyFlags & 0x2404L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.passwordCheckBox, passwordChecked);
        }
        // Example: with the unlock-app preference true and fingerprintUsable TRUE, the box is
        // enabled. If either is false or null, it is disabled, yet it stays visible while
        // fingerprintEnrolled is true.
        if ((dirtyFlags & 0x2c01L) != 0L) {
            this.passwordCheckBox.setEnabled(passwordEnabled);
        }
        if ((dirtyFlags & 0x3000L) != 0L) {
            // GONE rather than INVISIBLE, so the layout closes the gap left by the hidden box.
            this.passwordCheckBox.setVisibility(passwordVisibility);
        }
        if ((dirtyFlags & 0x2208L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.notificationCheckBox, notificationChecked);
        }
        if ((dirtyFlags & 0x2410L) != 0L) {
            TextViewBindingAdapter.setText(this.emailInput, email);
        }
        if ((dirtyFlags & 0x2102L) != 0L) {
            // errorText always receives a valid resource here: either the error id or error_none.
            this.errorText.setText(errorTextRes);
        }
        if ((dirtyFlags & 0x2420L) != 0L) {
            TextViewBindingAdapter.setText(this.firstNameInput, firstName);
        }
        if ((dirtyFlags & 0x2440L) != 0L) {
            TextViewBindingAdapter.setText(this.lastNameInput, lastName);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        switch (n) {
            default: {
                break;
            }
            // Reached from titleText's listener (id 7).
            case 7: {
                Navigation.findNavController(view);
                if (Navigation.findNavController(view) != null) {
                    Navigation.findNavController(view).navigate(R.id.action_legal);
                }
                break;
            }
            // Reached from legalText's listener (id 6), which opens the FAQ destination.
            case 6: {
                Navigation.findNavController(view);
                if (Navigation.findNavController(view) != null) {
                    Navigation.findNavController(view).navigate(R.id.action_faq);
                }
                break;
            }
            // Reached from backButton's listener (id 5).
            case 5: {
                if (this.getRoot().getContext() != null) {
                    IntroductionActivity.createIntent(this.getRoot().getContext());
                    this.getRoot().getContext().startActivity(IntroductionActivity.createIntent(this.getRoot().getContext()));
                }
                break;
            }
            // Reached from lastNameRow's listener (id 4).
            case 4: {
                final SettingsFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.showDeleteAccountDialog();
                }
                break;
            }
            // Reached from faqButton's listener (id 3).
            case 3: {
                final SettingsFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.showResetDialog();
                }
                break;
            }
            // Reached from emailButton's listener (id 2).
            case 2: {
                final SettingsFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.showChangePasswordDialog();
                }
                break;
            }
            // Reached from firstNameRow's listener (id 1).
            case 1: {
                final SettingsFragment fragment = this.mFragment;
                if (fragment != null) {
                    fragment.showConfirmationDialog();
                }
                break;
            }
        }
    }
}
