/*
 * Builds the audience filter binding from an inflated view tree and tracks whether a bind is
 * pending. The public constructor has mapBindings walk the tree under root and collect 13 views
 * into an array, using sViewsWithIds to send each view id to a slot. The private constructor casts
 * the slots into the superclass fields, clears the root tag, stores this binding on the root and
 * schedules the first bind. mDirtyFlags links invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AudienceFilterBindingImpl extends AbstractAudienceFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, leaving slot 0 for the root layout. For
     * example, item_switch goes to slot 5, which the private constructor casts to SwitchBtn for
     * itemSwitch.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.km.live.R.id.tvTitle, 1);
        sViewsWithIds.put(com.km.live.R.id.itemLayout, 2);
        sViewsWithIds.put(com.km.live.R.id.itemLabel, 3);
        sViewsWithIds.put(com.km.live.R.id.itemSubLabel, 4);
        sViewsWithIds.put(com.km.live.R.id.item_switch, 5);
        sViewsWithIds.put(com.km.live.R.id.item_all, 6);
        sViewsWithIds.put(com.km.live.R.id.ivAllDefault, 7);
        sViewsWithIds.put(com.km.live.R.id.ivAll, 8);
        sViewsWithIds.put(com.km.live.R.id.item_fans, 9);
        sViewsWithIds.put(com.km.live.R.id.ivFansDefault, 10);
        sViewsWithIds.put(com.km.live.R.id.ivFans, 11);
        sViewsWithIds.put(com.km.live.R.id.loadingView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Nonzero means a bind is pending; it starts with all bits set, so hasPendingBindings is true
     * even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AudienceFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root plus the 12 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AudienceFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.km.core.view.HSingTextXView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.km.core.view.HSingTextXView) bindings[4]
            , (com.km.core.view.switchbutton.SwitchBtn) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (com.km.core.view.LoadingDialogView) bindings[12]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings read from the root view, before setRootTag stores this
        // binding on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; only the flag write is guarded by this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so both the initial all-ones value and 0x1 from invalidateAll
            // report a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId and any variable, null included.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so no field is observed and this
        // returns false for every id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a bind does here: no view is written, and
            // hasPendingBindings stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
