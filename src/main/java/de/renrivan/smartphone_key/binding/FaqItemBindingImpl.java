/*
 * Fills one FAQ list item's question and answer texts from a FaqEntry. setViewModel stores the
 * entry, marks bit 0x1 and requests a rebind, while invalidateAll marks 0x2. executeBindings then
 * reads the title and text and writes them to the two labels. Nothing inside the entry is
 * observed, so later changes to it appear only after the entry is set again or the binding is
 * invalidated.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.messages.FaqEntry;

public class FaqItemBindingImpl extends FaqItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The chevron has no bound expression, so it is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.chevron, 3);
    }

    public FaqItemBindingImpl(DataBindingComponent bindingComponent,
        View root) {
        // Four slots: the root in 0, the question in 1, the answer in 2 and the chevron in 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaqItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable is registered, so field-change
        // callbacks never mark anything.
        super(bindingComponent, root, 0 , (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
        this.labelAnswer.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelQuestion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(FaqEntry ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to setViewModel.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setViewModel((FaqEntry) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelText = null;
        de.renrivan.smartphone_key.messages.FaqEntry viewModel = mViewModel;

        // Either bit sets both labels. With a null entry both are set to null, which clears any
        // text left from a previous entry.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelText = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.labelAnswer, viewModelText);
            TextViewBindingAdapter.setText(this.labelQuestion, viewModelTitle);
        }
    }
}
