/*
 * Concrete binding for a layout with five id-addressed views, passed to ChatUserItemBase after
 * mapBindings fills a six-element array; the root ConstraintLayout is kept here. With no variables
 * or observable fields, binding state is one dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;

public class PrivateDorreLixItem extends ChatUserItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold the ids in listed order, and slot 0 is the root, giving 6 below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 2);
        sViewsWithIds.put(R.id.tvNick, 3);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 4);
        sViewsWithIds.put(R.id.ivSendWink, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PrivateDorreLixItem(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrivateDorreLixItem(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view with id tvNick (slot 3) is cast to ComposeView and stored as nickView. The view
        // with id tv_time (slot 1) goes to the parameter named tvNick, which the base stores as
        // timeText.
        super(bindingComponent, root, 0
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[2]
            , (com.km.core.view.HSingTextXView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no observed field change triggers a rebind.
        return false;
    }



}
