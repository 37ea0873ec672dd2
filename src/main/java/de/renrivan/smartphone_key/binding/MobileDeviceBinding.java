/*
 * Abstract binding for one mobile-device row: it keeps the action button and the creation and
 * operating-system texts as public fields, plus the device and settings view model that a subclass
 * fills and reads when binding and handling clicks.
 */
package de.renrivan.smartphone_key.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixvobex.smartphone_key.net.model.MobileDevice;

import de.renrivan.smartphone_key.viewmodel.SettingsViewModel;

public abstract class MobileDeviceBinding extends ViewDataBinding {

    public final Button actionButton;

    public final TextView createdText;

    public final TextView osText;

    protected MobileDevice device;
    protected SettingsViewModel viewModel;

    protected MobileDeviceBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, TextView createdText, TextView osText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.createdText = createdText;
        this.osText = osText;
    }
}
