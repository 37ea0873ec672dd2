/*
 * Implements the FAQ layout binding, which binds no variables and observes no fields. It maps the
 * root layout plus the FAQ list and the empty-state text into three slots. Its only state is the
 * dirty flag, which invalidateAll sets and executeBindings clears.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renrivan.smartphone_key.R;

public class FaqListBinding extends FaqFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps faqList to slot 1 and noFAQLayout to slot 2; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.faqList, 1);
        sViewsWithIds.put(R.id.noFAQLayout, 2);
    }

    private final RelativeLayout rootLayout;
    /**
     * All bits set means a binding pass is pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FaqListBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout, only the dirty state is reset
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is enough here, since executeBindings tests no bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private FaqListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Marks the binding pending so the normal rebind cycle runs once.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No field slots are registered, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
