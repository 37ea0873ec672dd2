/*
 * Abstract data-binding type for the intro_dots layout that exposes its left and right buttons as
 * final fields set by the constructor. Both inflate methods produce it: the three-argument one
 * supplies DataBindingUtil's default component and forwards to the four-argument one, which
 * inflates the layout through ViewDataBinding.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;

public abstract class IntroDotsBinding extends ViewDataBinding {

    public final Button leftButton;
    public final Button rightButton;

    protected IntroDotsBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout selectedPage, Button leftButton, Button rightButton) {
        super(bindingComponent, root, localFieldCount);

        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    public static IntroDotsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IntroDotsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal builds the binding that belongs to R.layout.intro_dots, and the cast
        // requires that binding to extend this class.
        return (IntroDotsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.intro_dots, root, attachToRoot, bindingComponent);
    }
}
