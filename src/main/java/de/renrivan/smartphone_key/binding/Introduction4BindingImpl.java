/*
 * Binds the fourth introduction screen, whose only dynamic part is the next-click handler of the
 * dots indicator. The constructor maps the inflated view tree into an eight-slot array and keeps
 * slot 0 as the root layout and slot 1 as the dots. It then calls invalidateAll, which sets dirty
 * bit 1 and requests a rebind. The next executeBindings clears that bit and gives the dots an
 * ItemClickListener built with id 1 around this binding. Its onItemClick navigates along
 * action_next from the clicked view.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.widgets.IntroDots;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;

public class Introduction4BindingImpl extends IntroductionFourBinding implements ItemClickListener.ClickCallback {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 2 to 7 for mapBindings. Slots 0 and 1, the root layout and the
     * dots, are not listed here; they are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    private final android.view.View.OnClickListener mCallback;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to bit 1.
     */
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

    public Introduction4BindingImpl(DataBindingComponent component, View root) {
        // Eight slots: 0 and 1 for the tagged root and dots, 2 to 7 for the ids in sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private Introduction4BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The casts follow the slot layout: the image is slot 7, the dots slot 1 and the root
        // layout slot 0. The text views come from slots 3 to 6 and the text block from slot 2.
        super(component, root, 0, (ImageView) bindings[7], (IntroDots) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[6], (RelativeLayout) bindings[2], (TextView) bindings[3]);
        // Clears the tags that mapBindings read to place these two views in their slots.
        this.dotsIndicator.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.mCallback = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags as one step under the lock. A rebind request that arrives
        // while binding runs then sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 1 comes only from invalidateAll, so the listener is attached on a full invalidate
        // and on no other pass.
        if ((dirtyFlags & 1) != 0) {
            this.dotsIndicator.setOnNextClick(this.mCallback);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (local field count 0), so no change can mark this binding
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }

    @Override // de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback
    public final void onItemClick(int id, View view) {
        Navigation.findNavController(view);
        // Uses the NavController found for the clicked view to move along action_next. The click
        // id is not consulted.
        if (Navigation.findNavController(view) != null) {
            Navigation.findNavController(view).navigate(R.id.action_next);
        }
    }
}
