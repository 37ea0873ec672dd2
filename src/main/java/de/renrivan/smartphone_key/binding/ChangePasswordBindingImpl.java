/*
 * Binds the change-password dialog so that a click on the title text dismisses the fragment held
 * in mFragment. The constructor maps ten views, clears the tags of the title and root, creates one
 * click listener and marks a full rebind, and executeBindings attaches that listener on that pass.
 * Dirty bit 1 records a new fragment and bit 2 a full rebind, with the flags guarded by
 * synchronizing on the binding. The fragment is read at click time, so a fragment set after
 * binding is still the one dismissed.
 */
package de.renrivan.smartphone_key.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.renrivan.smartphone_key.R;
import de.renrivan.smartphone_key.fragments.ChangePasswordFragment;
import de.renrivan.smartphone_key.ui.callbacks.ItemClickListener;

public class ChangePasswordBindingImpl extends ChangePasswordBinding implements ItemClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slots 0 and 1, the root and the title text,
     * are located through their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.oldPasswordLayout, 3);
        sViewsWithIds.put(R.id.oldPasswordInputText, 4);
        sViewsWithIds.put(R.id.passwordInputLayout, 5);
        sViewsWithIds.put(R.id.passwordInputText, 6);
        sViewsWithIds.put(R.id.password2InputLayout, 7);
        sViewsWithIds.put(R.id.password2InputText, 8);
        sViewsWithIds.put(R.id.save, 9);
    }

    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFragment(ChangePasswordFragment fragment) {
        mFragment = fragment;
        synchronized (this) {
            // Bit 1 is not tested in executeBindings, so a new fragment changes no view; it only
            // makes hasPendingBindings true until the next pass.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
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
            // Replaces rather than ORs the flags: bit 2 alone means rebind everything, which is
            // the only case executeBindings acts on.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private ChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[3],
                (TextInputLayout) bindings[7],
                (TextInputEditText) bindings[8],
                (TextInputLayout) bindings[5],
                (TextInputEditText) bindings[6],
                (RelativeLayout) bindings[0],
                (TextView) bindings[9],
                (TextView) bindings[2]
        );

        titleText.setTag(null);
        rootLayout.setTag(null);

        setRootTag(root);
        clickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes made while this pass runs
            // stay set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            titleText.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Read into a local once so the null check and the dismiss call use the same reference.
        ChangePasswordFragment fragment = mFragment;
        boolean fragmentNotNull = fragment != null;
        if (fragmentNotNull) {
            fragment.dismiss();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setFragment((ChangePasswordFragment) variable);
                return true;
            default:
                return false;
        }
    }
}
