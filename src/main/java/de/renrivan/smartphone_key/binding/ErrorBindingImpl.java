/*
 * Concrete binding for the error layout whose only behaviour is hiding the whole error view when
 * its icon is tapped. The constructor resolves the views, creates an ItemClickListener with source
 * id 1 and marks the binding dirty. The first executeBindings then installs that listener on the
 * icon, and a click lands in onItemClick, which sets root to GONE. The layout has no variables or
 * observed fields, so setVariable and onFieldChange always return false.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;

public class ErrorBindingImpl extends ErrorBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by tag are placed at these indexes of the array built by
        // mapBindings; indexes 0 and 1 hold the root and the icon.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_icon, 2);
        sViewsWithIds.put(R.id.error_title, 3);
        sViewsWithIds.put(R.id.error_text, 4);
    }
    // views
    @Nullable
    private final ImageView errorIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = -1L;

    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // root
        RelativeLayout root = this.root;
        // root != null
        boolean rootJavaLangObjectNull = false;

        rootJavaLangObjectNull = (root) != (null);
        if (rootJavaLangObjectNull) {
            // GONE also frees the layout space the error occupied, unlike INVISIBLE.
            root.setVisibility(android.view.View.GONE);
        }
    }

    public ErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, covering indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[0]
            );
        this.errorIcon = (ImageView) bindings[1];
        this.errorIcon.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only dirty bit this binding uses, so invalidateAll and a fresh
            // instance lead to the same single step of attaching the listener.
            mDirtyFlags = 1l;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock so that a change arriving during binding
            // marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            this.errorIcon.setOnClickListener(mCallback1);
        }
    }
}
