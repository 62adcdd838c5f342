/*
 * Concrete binding for a layout with eleven id-addressed views, passed to RevokeMsgItemBase after
 * mapBindings fills a twelve-element array from the root view. The root ConstraintLayout is kept
 * privately. As nothing is bound, the only state is a dirty flag: invalidateAll sets it to 0x1 and
 * requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * non-zero.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class PrivateChatIntimacyMsgItem extends RevokeMsgItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 11 and slot 0 is the root, giving the array size of 12 used below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 3);
        sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 4);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 5);
        sViewsWithIds.put(R.id.tvIntimacy, 6);
        sViewsWithIds.put(R.id.tvShowGift, 7);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 8);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 9);
        sViewsWithIds.put(R.id.ivRead, 10);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PrivateChatIntimacyMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PrivateChatIntimacyMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three adjacent TextView arguments come from scattered slots: ivRead from slot 10,
        // tvIntimacy from slot 6 and tvShowGift from slot 7. Each pairing must stay in step with
        // the id table, because a mismatch still compiles.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (MsgPopupToolView) bindings[11]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.km.core.view.HSingTextXView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs after super returns, so invalidateAll later in the constructor
     * overwrites this all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to rebind.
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
            // Reads under the same lock that executeBindings and invalidateAll use to write the
            // flag, so a caller on another thread sees a consistent value.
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
        // Accepts every variable id without storing anything.
        return true;
    }



}
