/*
 * Binds the fifth introduction screen, where the next-click on the dots finishes the hosting
 * activity. Two dirty bits are used. setFragment sets bit 1, and invalidateAll, which the
 * constructor calls, sets bit 2. executeBindings acts only on bit 2, so the click listener is
 * attached on a full invalidate and not on a later setFragment. At click time the listener reads
 * whatever mFragment holds. setVariable routes variable id 4 to setFragment.
 */
package de.renrivan.smartphone_key.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.Introduction5Fragment;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;

public class Introduction5BindingImpl extends Introduction5Binding implements ItemClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 7; slots 0 and 1 hold the root layout and the dots, whose tags
     * the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.view.View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    // Views
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textblock, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.step, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.image, 7);
    }

    public Introduction5BindingImpl(DataBindingComponent component, View root) {
        // Builds the eight-slot view array and hands it to the private constructor below.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    @Override // de.renrivan.smartphone_key.binding.Introduction5Binding
    public void setFragment(Introduction5Fragment introduction5Fragment) {
        // The field is written before the lock is taken; only the dirty bit is updated under
        // synchronization.
        this.mFragment = introduction5Fragment;
        synchronized (this) {
            // Marks the fragment change. No step in executeBindings depends on bit 1, because the
            // listener reads mFragment when clicked.
            this.mDirtyFlags |= 1;
        }
        // Notifies property id 4, the same id that setVariable accepts for the fragment.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it in, so a pending bit 1 is dropped. No binding work
            // depends on that bit.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private Introduction5BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[7], (IntroDots) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6], (RelativeLayout) bindings[2], (TextView) bindings[3]);
        this.dots.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Id 1 is passed in, but onItemClick ignores the id.
        this.mCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so bits set while binding runs are kept
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 2 is set only by invalidateAll, so setFragment alone never reaches this branch.
        if ((dirtyFlags & 2) != 0) {
            this.dots.setOnNextClick(this.mCallback);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setFragment((Introduction5Fragment) variable);
                return true;
            default:
                // Unknown variable ids return false, so the caller can see the variable was not
                // accepted.
                return false;
        }
    }

    @Override // de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback
    public final void onItemClick(int id, View view) {
        // Does nothing if no fragment was set or the fragment has no activity, for example after
        // it has been detached.
        androidx.fragment.app.Fragment fragment = this.mFragment;
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
