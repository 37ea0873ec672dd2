/*
 * Connects the second introduction screen's dots to the next navigation step. The views found by
 * mapBindings in eight slots go to FragmentIntroduction2Binding. One ItemClickListener with id 1
 * is created and attached to the dots on the first binding pass. Its clicks come back to
 * onItemClick, which navigates with action_next from the clicked view.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;

public class IntroductionTwoBindingImpl extends FragmentIntroduction2Binding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds ids for slots 2 to 7 only. The root layout in slot 0 and the dots in slot 1 are found
     * through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener onNextClickListener;
    /**
     * Starts fully dirty, then the constructor's invalidateAll() sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.textblock, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.step, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.image, 7);
    }

    public IntroductionTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of eight views, indexed as in the casts of the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IntroductionTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (de.renrivan.smartphone_key.fragments.widgets.IntroDots) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the binding tags that mapBindings relied on to locate the dots and the root
        // layout.
        this.dots.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onNextClickListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // Sets bit 0x1, the only bit executeBindings() tests, so the first pass attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings() zeroes the bits; only invalidateAll() sets them
            // again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        // The copy-then-clear under the lock means bits set during the pass are kept for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            this.dots.setOnNextClick(this.onNextClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // the clicked view's navigation controller is looked up for each use
        Navigation.findNavController(callbackArg_0);
        // Every click is treated the same way, since this binding creates a listener only for id
        // 1.
        if((Navigation.findNavController(callbackArg_0)) != (null)) {
            Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_next);
        }

    }
}
