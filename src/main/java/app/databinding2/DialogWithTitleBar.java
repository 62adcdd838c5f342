/*
 * Concrete binding for the dialog layout: a static table gives six view ids their slots,
 * mapBindings fills an array from the root view, and the private constructor casts the slots for
 * DialogBase while keeping the root ConstraintLayout. No variables or observable fields are bound,
 * so binding state is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;

public class DialogWithTitleBar extends DialogBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is kept for the root, so the ids take slots 1 to 6 and mapBindings is asked for an
     * array of 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bgView, 1);
        sViewsWithIds.put(R.id.clDialog, 2);
        sViewsWithIds.put(R.id.clTop, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.frameLayout, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public DialogWithTitleBar(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogWithTitleBar(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by id to fit DialogBase's parameter order, so frameLayout, which sits
        // in slot 6, is passed as the fourth view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs after super returns but before the rest of the constructor body, so
     * invalidateAll then replaces this all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled but stores nothing.
        return true;
    }



}
