/*
 * Abstract data-binding base for the fragment_introduction2 layout. A concrete subclass hands
 * every view of the layout to the constructor, which keeps only the IntroDots widget and the root
 * RelativeLayout as public fields and drops the rest. The static inflate methods build an instance
 * by inflating that layout, and the three-argument form forwards to the four-argument one with the
 * default binding component.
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
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;

public abstract class FragmentIntroduction2Binding extends ViewDataBinding {


    @NonNull
    public final IntroDots dots;

    @NonNull
    public final RelativeLayout rootLayout;

    protected FragmentIntroduction2Binding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image, de.renrivan.smartphone_key.fragments.widgets.IntroDots dots, RelativeLayout fragmentIntroduction2
            , TextView step, TextView subtitle, TextView text
            , RelativeLayout textblock, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dots = dots;
        // The root view arrives as the fragmentIntroduction2 parameter and is exposed under the
        // name rootLayout.
        this.rootLayout = fragmentIntroduction2;
    }

    @NonNull
    public static FragmentIntroduction2Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentIntroduction2Binding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_introduction2 into this binding type. The
        // root view is attached to root only when attachToRoot is true; otherwise root is used
        // only for layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentIntroduction2Binding>inflateInternal(inflater, R.layout.fragment_introduction2,
                root, attachToRoot, component);
    }
}
