/*
 * Abstract binding for the error layout that keeps only the root RelativeLayout as a field; the
 * static inflate methods build the concrete binding for R.layout.error.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;

public abstract class ErrorBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Receives views the subclass has already mapped from the layout; root is the RelativeLayout
     * that ErrorBindingImpl hides when the icon is tapped.
     */
    protected ErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView errorIcon, TextView errorText, TextView errorTitle, RelativeLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    /**
     * Delegates with DataBindingUtil's default component.
     */
    @NonNull
    public static ErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ErrorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ErrorBinding>inflateInternal(inflater, R.layout.error, root, attachToRoot, component);
    }
}
