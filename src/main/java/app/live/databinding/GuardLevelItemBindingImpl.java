/*
 * Fills the fields of AbstractGuardLevelItemBinding from an inflated row. The public constructor
 * has mapBindings collect seven views. The private one casts each slot to its field type, clears
 * the root view's tag, stores this binding on the root and calls invalidateAll. After that,
 * mDirtyFlags stays nonzero until executeBindings runs.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GuardLevelItemBindingImpl extends AbstractGuardLevelItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id gets its own slot after the root's slot 0. For example, id userLevel goes to
        // slot 5 and ends up in userLevelTitle, and tvGuardLevel goes to slot 4 and ends up in
        // guardLevel.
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
     * Nonzero marks a pending bind; it begins with all bits set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public GuardLevelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root layout in slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GuardLevelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument is slot 6, the action TextView, because the superclass takes action
        // first. Casts are checked at run time, so a wrong index throws ClassCastException only
        // when that slot holds a view of another type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[2]
            , (com.km.core.composewidget.user_widget.guard_level.GuardLevelView) bindings[4]
            , (com.km.core.composewidget.user_widget.user_level.UserLevelTitleView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so the first executeBindings follows
        // construction.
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
            // Both the all-ones start value and 0x1 give true here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags; the views keep whatever state the caller gave them.
            mDirtyFlags = 0;
        }
    }
}
