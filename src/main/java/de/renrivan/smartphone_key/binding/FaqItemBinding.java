/*
 * Declares the view references and the FaqEntry variable for one FAQ list item, with inflate
 * helpers that load layout listitem_faq through the data-binding library. Storing the entry is
 * left to a subclass, and getViewModel returns whatever that subclass stored.
 */
package de.renrivan.smartphone_key.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.messages.FaqEntry;

public abstract class FaqItemBinding extends ViewDataBinding {
    public final TextView labelAnswer;
    public final TextView labelQuestion;
    protected FaqEntry mViewModel;

    /**
     * The arrow image is taken as an argument but not kept, so only the question and answer texts
     * are reachable from this binding.
     */
    protected FaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelAnswer, ImageView labelArrow, TextView labelQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelAnswer = labelAnswer;
        this.labelQuestion = labelQuestion;
    }

    /**
     * Implementations must put the entry into mViewModel for getViewModel to return it.
     */
    public abstract void setViewModel(FaqEntry viewModel);

    public FaqEntry getViewModel() {
        return mViewModel;
    }

    public static FaqItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FaqItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FaqItemBinding)inflateInternal(inflater, R.layout.listitem_faq, root, attachToRoot, bindingComponent);
    }
}
