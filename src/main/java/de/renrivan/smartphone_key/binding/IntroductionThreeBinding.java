package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class IntroductionThreeBinding extends ViewDataBinding {
    public final de.renrivan.smartphone_key.fragments.widgets.IntroDots dotsIndicator;

    public final android.widget.RelativeLayout rootLayout;

    /**
     * The constructor arguments follow the layout's slot order, and the public fields take two of
     * them.
     */
    protected IntroductionThreeBinding(Object _bindingComponent, View _root, int _localFieldCount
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

    public static IntroductionThreeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Supplies the default binding component and forwards to the four-argument form.
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IntroductionThreeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object component) {
        return ViewDataBinding.<IntroductionThreeBinding>inflateInternal(layoutInflater, de.renrivan.smartphone_key.R.layout.fragment_introduction3, viewGroup, attachToParent, component);
    }
}
