/*
 * Binds a twelve-view text message layout onto ExtraMsgItemBase. mapBindings fills a thirteen-slot
 * array, with the root in slot 0 and the ids from sViewsWithIds in slots 1 to 12. The private
 * constructor casts the slots into the order the base constructor takes them and keeps the root
 * ConstraintLayout in its own field. As there are no variables, invalidateAll and executeBindings
 * only set and clear mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class PrivateChatTextMsgBinding extends ExtraMsgItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Unlike the map in PrivateChatRevokeBinding, this one has no send progress, send failed,
     * ivRead or tvReEdit ids, so those views are not collected here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clRevoke, 2);
        sViewsWithIds.put(R.id.tvRevokeText, 3);
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
        // R.id.ivChatTextBg is read from slot 6 as an ImageView and passed as the seventh
        // constructor argument.
        sViewsWithIds.put(R.id.ivChatTextBg, 6);
        sViewsWithIds.put(R.id.ll_item_private_chat_text_bubble, 7);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 8);
        sViewsWithIds.put(R.id.v_divide, 9);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble_translate, 10);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 11);
        sViewsWithIds.put(R.id.tvQuote, 12);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PrivateChatTextMsgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PrivateChatTextMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ: the view under R.id.clContent (slot 4) goes first
        // and R.id.clRevoke (slot 2) second, while the R.id.v_divide View (slot 9) goes last.
        // Several arguments share TextView or HSingTextXView types, so a mix-up among them still
        // compiles.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[11]
                , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
                , (com.km.core.view.HSingTextXView) bindings[8]
                , (com.km.core.view.HSingTextXView) bindings[10]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (com.km.core.view.HSingTextXView) bindings[1]
                , (android.view.View) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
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
