/*
 * Builds the set-password dialog binding on top of SettingsBinding. mapBindings walks the tree
 * under root into a 10-slot array using sViewsWithIds. The private constructor casts each slot
 * into the superclass's views, then clears the root tag, stores this binding on the root and calls
 * invalidateAll. mDirtyFlags marks a pending bind until executeBindings clears it.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SetPasswordDialogBinding extends SettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, and ids fill slots 1 to 9. For example, item_switch goes to slot 4,
        // which is cast to SwitchButtonView, and passwordEdit goes to slot 6, which is cast to
        // PasswordEditText.
        sViewsWithIds.put(com.km.live.R.id.itemLayout, 1);
        sViewsWithIds.put(com.km.live.R.id.itemLabel, 2);
        sViewsWithIds.put(com.km.live.R.id.itemSubLabel, 3);
        sViewsWithIds.put(com.km.live.R.id.item_switch, 4);
        sViewsWithIds.put(com.km.live.R.id.tvSetPw, 5);
        sViewsWithIds.put(com.km.live.R.id.passwordEdit, 6);
        sViewsWithIds.put(com.km.live.R.id.tvCancel, 7);
        sViewsWithIds.put(com.km.live.R.id.tvConfirm, 8);
        sViewsWithIds.put(com.km.live.R.id.loadingView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with all bits set; any nonzero value means a bind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SetPasswordDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SetPasswordDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in slot order 2, 1, 3, 4, 9, 6, 7, 8, 5. tvCancel (7) and tvConfirm (8)
        // are both TextView, so swapping them compiles but fills the wrong fields.
        super(bindingComponent, root, 0
            , (com.km.core.view.HSingTextXView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.km.core.view.HSingTextXView) bindings[3]
            , (com.km.core.composewidget.SwitchButtonView) bindings[4]
            , (com.km.core.view.LoadingDialogView) bindings[9]
            , (com.km.core.view.edit.PasswordEditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root before setRootTag stores this binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x1 and requests a rebind, so a bind follows construction.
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
            // Both the initial all-ones value and 0x1 report true here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so false is returned for any id.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A bind only clears the flags; none of the dialog's views are written.
            mDirtyFlags = 0;
        }
    }
}
