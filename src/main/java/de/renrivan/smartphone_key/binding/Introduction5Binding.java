/*
 * Abstract binding for the fragment_introduction5 layout. inflate resolves the layout through
 * DataBindingUtil and casts the result, and the subclass implements setFragment. Of the views
 * handed to the constructor, only the dots indicator and the root layout are kept as fields; the
 * image, the text views and the text block are dropped.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.Introduction5Fragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;

public abstract class Introduction5Binding extends ViewDataBinding {
    /**
     * The fragment stored by setFragment. The implementation reads it only when the dots'
     * next-click fires.
     */
    protected Introduction5Fragment mFragment;
    public final IntroDots dots;
    public final RelativeLayout rootLayout;

    /**
     * The parameter order must match the casts in the implementation, which pass array slots 7, 1,
     * 0, 5, 4, 6, 2 and 3 in that order.
     */
    protected Introduction5Binding(Object bindingComponent, View root, int localFieldCount, ImageView image, IntroDots dots, RelativeLayout rootLayout, TextView step, TextView subtitle, TextView text, RelativeLayout textblock, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.dots = dots;
        this.rootLayout = rootLayout;
    }

    public static Introduction5Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Introduction5Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object dataBindingComponent) {
        // The cast holds only if inflateInternal builds a binding of this type for
        // fragment_introduction5.
        return (Introduction5Binding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_introduction5, viewGroup, attachToParent, dataBindingComponent);
    }

    public abstract void setFragment(Introduction5Fragment introduction5Fragment);
}
