/*
 * Declares the abstract binding type for the fragment_faq layout and two static inflate helpers
 * that return the binding created for that layout.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renrivan.smartphone_key.R;

public abstract class FaqFragmentBinding extends ViewDataBinding {

    protected FaqFragmentBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final RecyclerView faqList
            , final TextView noFaqLayout
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public static FaqFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Delegates to the four-argument overload using the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaqFragmentBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object bindingComponent) {
        // inflateInternal inflates fragment_faq and returns its generated binding, which is cast
        // to this type.
        return (FaqFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_faq, root, attachToRoot, bindingComponent);
    }
}
