/*
 * Concrete binding for a layout with two id-addressed views, a text bubble and a time text, passed
 * to TextBubbleItemBase. The root ConstraintLayout is kept here. No variables are bound, so
 * invalidateAll only sets a dirty flag and requests a rebind, and executeBindings clears it.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;

public class PrivateChatTextItem extends TextBubbleItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and the two ids take slots 1 and 2, so mapBindings is asked for 3.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PrivateChatTextItem(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrivateChatTextItem(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the bubble first, so slot 2 (item_private_chat_text_bubble) goes before
        // slot 1 (tv_time).
        super(bindingComponent, root, 0
            , (com.km.core.view.HSingTextXView) bindings[2]
            , (com.km.core.view.HSingTextXView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs after super returns, so invalidateAll overwrites this all-ones value
     * with 0x1.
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
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }



}
