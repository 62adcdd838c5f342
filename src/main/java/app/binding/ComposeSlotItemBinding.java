/*
 * Binds a layout whose root view is a ComposeView and passes that view up to ComposeSlotBinding.
 * Because it has no variables or observed fields, every rebind just zeroes the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

public class ComposeSlotItemBinding extends ComposeSlotBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ComposeSlotItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, which holds the root.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ComposeSlotItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root becomes composeView, so both names refer to one view.
        super(bindingComponent, root, 0
                , (ComposeView) bindings[0]
        );
        // Clears the shared view's tag, then setRootTag stores this binding on root.
        this.composeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * A single dirty bit is enough, since executeBindings binds nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
        /**
         * Returns true for every id and stores nothing.
         */
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
