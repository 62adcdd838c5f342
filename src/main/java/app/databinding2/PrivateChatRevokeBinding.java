/*
 * Binds a fifteen-view message layout onto PrivateChatRevokeBaseBinding. mapBindings fills a
 * sixteen-slot array from the inflated tree, with slot 0 for the root and slots 1 to 15 for the
 * ids registered in sViewsWithIds. The private constructor casts each slot into the base
 * constructor's parameter order and keeps the root ConstraintLayout privately. The layout has no
 * variables, so executeBindings just clears the dirty flag set by invalidateAll.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class PrivateChatRevokeBinding extends PrivateChatRevokeBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clRevoke, 2);
        sViewsWithIds.put(R.id.tvRevokeText, 3);
        sViewsWithIds.put(R.id.tvReEdit, 4);
        sViewsWithIds.put(R.id.clContent, 5);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 6);
        sViewsWithIds.put(R.id.ll_item_private_chat_text_bubble, 7);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 8);
        sViewsWithIds.put(R.id.v_divide, 9);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble_translate, 10);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 11);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 12);
        sViewsWithIds.put(R.id.ivRead, 13);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 14);
        // tvQuote is registered last, so it gets slot 15, the highest. The array size of 16 passed
        // to mapBindings stays one more than this.
        sViewsWithIds.put(R.id.tvQuote, 15);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PrivateChatRevokeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PrivateChatRevokeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from slots in the base parameter order: clContent from 5, clRevoke
        // from 2, the popup from 14, and vDivide, the last parameter, from 9. Each cast must match
        // the view declared in the layout, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[14]
                , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[6]
                , (com.km.core.view.HSingTextXView) bindings[8]
                , (com.km.core.view.HSingTextXView) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ProgressBar) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.km.core.view.HSingTextXView) bindings[1]
                , (android.view.View) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping; setRootTag then ties this binding to the root
        // view so the view can lead back to it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag inside synchronized(this), the same lock that invalidateAll and
        // executeBindings write under.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
