/*
 * Binds the pager navigation bar: it puts a right-arrow icon at the end of the left button and a
 * left-arrow icon at the start of the right button, and makes a click on the right button navigate
 * up in the navigation controller found from the clicked view. Its single dirty bit 1 stands for a
 * full rebind and is set by invalidateAll. The constructor runs that pass at once, so the icons
 * and the listener are in place before it returns.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;

public class PagerNavigationBinding extends IntroDotsBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 3 is the dots layout; the root and the two buttons in slots 0 to 2 are located by
        // tag.
        sViewsWithIds.put(R.id.dotsLayout, 3);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags = -1L;

    public PagerNavigationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Bit 1 is the only flag, so after the first pass nothing is reapplied until invalidateAll
        // runs again.
        if ((dirtyFlags & 1L) != 0L) {
            TextViewBindingAdapter.setDrawableEnd(leftButton,
                    AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_right_arrow));
            TextViewBindingAdapter.setDrawableStart(rightButton,
                    AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_left_arrow));

            // Only the right button gets the listener, so clicks on the left button are not
            // handled by this binding.
            rightButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private PagerNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (Button) bindings[2], (Button) bindings[1]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        leftButton.setTag(null);
        rightButton.setTag(null);

        setRootTag(root);
        // Created before invalidateAll and executePendingBindings, because that immediate pass
        // reads the field and would otherwise attach a null listener.
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
        // The arrows are set now: IntroDots sets the last page's check right after inflating, and
        // a later pass would put the arrow back over it.
        executePendingBindings();
    }

    @Override
    public final void onItemClick(int position, View view) {
        Navigation.findNavController(view);
        // Nothing happens when Navigation.findNavController(view) returns null.
        if (Navigation.findNavController(view) != null) {
            // Navigates up from the current destination of the controller found through the
            // clicked view's hierarchy.
            Navigation.findNavController(view).navigateUp();
        }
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
}
