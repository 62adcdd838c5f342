/*
 * Binds a layout whose only mapped view is its root ConstraintLayout; there are no variables or
 * observed fields, so a rebind just clears the dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyBindingImpl extends EmptyBinding  {

    // Views
    @NonNull
    private final ConstraintLayout rootLayout;


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings fills only slot 0 with the root, matching the array size of 1
     * passed above.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // Local Fields
    private long mDirtyFlags = -1L;

    public EmptyBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private EmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag links the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run, because mDirtyFlags starts at
            // -1 and invalidateAll sets it to 1.
            return mDirtyFlags != 0;
        }
    }

    @Override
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }


}
