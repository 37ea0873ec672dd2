/*
 * Declares the abstract binding for the fourth introduction layout. Callers use it to get the
 * inflated views. Only the dots indicator and the root layout are kept as public fields; the other
 * views handed to the constructor are not stored. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with fragment_introduction4, and the three-argument form
 * supplies DataBindingUtil's default component.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class IntroductionFourBinding extends ViewDataBinding {
    public final de.renrivan.smartphone_key.fragments.widgets.IntroDots dotsIndicator;

    public final android.widget.RelativeLayout rootLayout;

    /**
     * Subclasses pass every view of the layout in slot order, but only dots and rootLayout are
     * kept.
     */
    protected IntroductionFourBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView image
        , de.renrivan.smartphone_key.fragments.widgets.IntroDots dots
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView step
        , android.widget.TextView subtitle
        , android.widget.TextView text
        , android.widget.RelativeLayout textblock
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotsIndicator = dots;
        this.rootLayout = rootLayout;
    }

    public static IntroductionFourBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Delegates to the four-argument overload with the component registered as the default in
        // DataBindingUtil.
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IntroductionFourBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return ViewDataBinding.<IntroductionFourBinding>inflateInternal(layoutInflater, de.renrivan.smartphone_key.R.layout.fragment_introduction4, viewGroup, attachToParent, component);
    }
}
