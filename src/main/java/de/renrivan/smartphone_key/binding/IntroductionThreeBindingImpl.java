/*
 * Wires the third introduction screen's dots indicator to a navigation action. The constructor
 * maps the view tree into an eight-slot array, hands the views to IntroductionThreeBinding, builds
 * one click listener with id 1 and marks a full rebind. executeBindings then attaches that
 * listener to the dots. A click arrives at onItemClick, which follows action_next on the
 * navigation controller of the clicked view.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;

public class IntroductionThreeBindingImpl extends IntroductionThreeBinding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the layout ids for slots 2 to 7. Slots 0 and 1 have no entry here and are located by
     * their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener onNextClickListener;
    /**
     * Pending-rebind bits. The value -1 marks everything dirty until invalidateAll() narrows it to
     * 0x1.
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

    public IntroductionThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots cover index 0 up to 7, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IntroductionThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the binding tags through which mapBindings found these two views.
        this.dotsIndicator.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.onNextClickListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // Bit 0x1 is the full-rebind bit tested in executeBindings().
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit that is still set means executeBindings() has not yet consumed it.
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
        // Taking and zeroing the bits under the lock lets an invalidateAll() that arrives while
        // binding runs set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            this.dotsIndicator.setOnNextClick(this.onNextClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // the clicked view's navigation controller is looked up for each use
        Navigation.findNavController(callbackArg_0);
        // sourceId is not inspected, because 1 is the only id carried by this binding's listener.
        if((Navigation.findNavController(callbackArg_0)) != (null)) {
            Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_next);
        }

    }
}
