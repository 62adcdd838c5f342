/*
 * Builds a guard-level row binding on top of UserCardBinding. mapBindings walks the tree under
 * root into a 7-slot array using sViewsWithIds. The private constructor casts the slots, passes
 * them up, clears the root tag, stores this binding on the root and calls invalidateAll. Its id
 * table and slot order match GuardLevelItemBindingImpl, so both classes bind layouts that use the
 * same ids.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GuardLevelItemBinding extends UserCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, and ids fill slots 1 to 6. For example, tvGuardLevel goes to slot 4,
        // which is cast to GuardLevelView.
        sViewsWithIds.put(com.km.live.R.id.avatar, 1);
        sViewsWithIds.put(com.km.live.R.id.nickLayout, 2);
        sViewsWithIds.put(com.km.live.R.id.labelLayout, 3);
        sViewsWithIds.put(com.km.live.R.id.tvGuardLevel, 4);
        sViewsWithIds.put(com.km.live.R.id.userLevel, 5);
        sViewsWithIds.put(com.km.live.R.id.action, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * All bits set at creation, 0x1 after invalidateAll, 0 after executeBindings; any nonzero
     * value means a bind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GuardLevelItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GuardLevelItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in slot order 6, 1, 3, 2, 4, 5, that is action, avatar, labelLayout,
        // nickLayout, tvGuardLevel, userLevel, and not in the order of the id table.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[2]
            , (com.km.core.composewidget.user_widget.guard_level.GuardLevelView) bindings[4]
            , (com.km.core.composewidget.user_widget.user_level.UserLevelTitleView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view after its layout tag was cleared on the line above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, and executeBindings is the only method here that sets it
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; the result is true for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so false is returned for every change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A bind here only resets the flags and writes nothing to the views.
            mDirtyFlags = 0;
        }
    }
}
