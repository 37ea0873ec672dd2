/*
 * Binds one mobile-device row: executeBindings writes the creation time and operating-system text
 * from the device, and a click on the action button asks the settings view model to delete that
 * device by its UUID. Dirty bit 1 marks a new device and bit 4 a full rebind; the texts are
 * rebuilt when either is set, as mask 5, while the click listener is attached only on a full
 * rebind. The view model is stored without raising a flag because it is read only when the button
 * is clicked.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixvobex.smartphone_key.net.model.MobileDevice;

import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;
import de.renrivan.smartphone_key.viewmodel.SettingsViewModel;

import java.text.DateFormat;
import java.util.Date;

public class MobileDeviceBindingImpl extends MobileDeviceBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public MobileDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // sViewsWithIds is null, so all four views are located by tag: root in slot 0, OS text in
        // slot 1, created text in slot 2 and the button in slot 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MobileDevice currentDevice = device;
        String createdTextConcat = null;
        String createdStringValue = null;
        String osTypeValue;
        String osTypeWithVersionValue = null;
        boolean currentDeviceNotNull = currentDevice != null;
        Date createdAt = null;
        String osVersionValue = null;
        String osTypeWithSpace = null;
        boolean createdAtIsNull = false;

        if ((dirtyFlags & 5L) != 0L) {
            if (currentDeviceNotNull) {
                createdAt = currentDevice.getCreatedAt();
                osTypeValue = currentDevice.getOsType();
                osVersionValue = currentDevice.getOsVersion();
            } else {
                osTypeValue = null;
            }

            createdAtIsNull = createdAt == null;
            // String concatenation turns null parts into the text null: OS type "Android" with
            // version "14" gives "Android 14", and a null device gives "null null".
            osTypeWithSpace = osTypeValue + " ";

            if ((dirtyFlags & 5L) != 0L) {
                // Bits 16 and 8 exist only within this pass and pick the branch for the creation
                // text; bit 8 means a date exists and has to be formatted.
                if (createdAtIsNull) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            osTypeWithVersionValue = osTypeWithSpace + osVersionValue;
        }

        if ((dirtyFlags & 8L) != 0L) { // createdAt != null
            // Uses the default-locale date-time format and runs only when bit 8 was set, so
            // createdAt is not null here.
            createdStringValue = DateFormat.getDateTimeInstance().format(createdAt);
        }
        if ((dirtyFlags & 5L) != 0L) {
            // A missing date shows as "Created: ---" instead of a formatted time.
            createdTextConcat = "Created: " + (createdAtIsNull ? "---" : createdStringValue);
        }

        if ((dirtyFlags & 4L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(createdText, createdTextConcat);
            TextViewBindingAdapter.setText(osText, osTypeWithVersionValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting exactly 4 clears a pending bit 1, and the texts are still rebuilt because
            // mask 5 includes bit 4.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    private MobileDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);

        actionButton.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        createdText.setTag(null);
        osText.setTag(null);

        setRootTag(root);
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, View view) {
        SettingsViewModel currentViewModel = viewModel;
        MobileDevice currentDevice = device;

        boolean viewModelNotNull = currentViewModel != null;
        boolean deviceNotNull = currentDevice != null;

        // Both values are needed for the delete, so a click before either one is set does nothing.
        if (viewModelNotNull && deviceNotNull) {
            currentViewModel.deleteDevice(currentDevice.getUuid());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variables have no setters; bit 1 marks a new device for executeBindings.
        switch (variableId) {
            case 10:
                viewModel = (SettingsViewModel) variable;
                return true;
            case 15:
                device = (MobileDevice) variable;
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                requestRebind();
                return true;
            default:
                return false;
        }
    }
}
