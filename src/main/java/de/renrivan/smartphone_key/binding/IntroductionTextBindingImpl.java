/*
 * Binds an introduction page layout that has no variables. The public constructor maps the
 * layout's views into an eight-slot array, hands them to the superclass, and then creates one
 * click listener that calls back into onItemClick. A single dirty bit, set by invalidateAll, makes
 * executeBindings attach that listener to introDots as its next-click handler. A tap on next looks
 * up the view's NavController and navigates with action_next.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import de.renrivan.smartphone_key.R;

public class IntroductionTextBindingImpl extends FragmentIntroduction1Binding implements de.renrivan.smartphone_key.ui.callbacks.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        sIncludes = null;
        // Maps view ids to slots 2 to 7 of the bindings array. Slots 0 and 1 are not listed here,
        // and the constructor clears the tags of two views after the lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textblock, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.step, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.image, 7);
    }


    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings. Only bit 0x1 selects work in executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final View.OnClickListener nextClickListener;

    public IntroductionTextBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared under the lock, so a bit set by a concurrent invalidateAll
        // lands either in this pass or in the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.introDots.setOnNextClick(this.nextClickListener);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private IntroductionTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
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
        this.introDots.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        nextClickListener = new de.renrivan.smartphone_key.ui.callbacks.ItemClickListener(this, 1);
        // This has to run after nextClickListener is assigned, because the rebind it requests
        // reads that field.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // navigate to the next step
        Navigation.findNavController(callbackArg_0);
        // Navigation runs only when a controller is found; the sourceId, which is 1 for this
        // listener, is not consulted.
        if (Navigation.findNavController(callbackArg_0) != null) {
            Navigation.findNavController(callbackArg_0).navigate(de.renrivan.smartphone_key.R.id.action_next);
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
