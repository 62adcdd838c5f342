/*
 * Binds a layout whose only located view is its ConstraintLayout root and accepts three variables:
 * a click listener, a long-click listener and a data object. setVariable routes each variable id
 * to its setter, and each setter stores its value in a field inherited from ClickableItemBinding.
 * executeBindings only clears the dirty-flag word. The constructor sets that word through
 * invalidateAll, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import hg.BindingIds;

public class ClickHandlerItemBinding extends ClickableItemBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map either, so mapBindings locates views only by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ClickHandlerItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root into a one-slot array, and slot 0 holds the root
        // itself.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ClickHandlerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it is found. setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a dirty bit and schedules a pass, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }


    /**
     * Reads the dirty word under the instance lock, which every write to it also takes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever bits were set with this single bit, so a full invalidation
                // looks the same whatever came before.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Each known id is cast to its listener type, and a value of another type throws
            // ClassCastException. An unknown id falls through and returns false without storing
            // anything.
            if (BindingIds.longClickListener == variableId) {
                setLongClickListener((android.view.View.OnLongClickListener) variable);
            }
            else if (BindingIds.clickListener == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else if (BindingIds.data == variableId) {
                // Any object is accepted as data, including null.
                setData((java.lang.Object) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    public void setLongClickListener(@Nullable android.view.View.OnLongClickListener LongClickListener) {
        this.mLongClickListener = LongClickListener;
    }

    public void setData(@Nullable java.lang.Object data) {
        this.mData = data;
    }

        /**
         * No observed fields are registered, because the local field count passed to super is 0,
         * so there is no change to react to.
         */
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
