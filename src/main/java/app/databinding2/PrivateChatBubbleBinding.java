/*
 * Binds the chat bubble layout onto PrivateChatBubbleBaseBinding. The public constructor lets
 * mapBindings fill a thirteen-slot array, with the root at slot 0 and twelve id-mapped views in
 * slots 1 to 12. The private constructor casts each slot to the type the base constructor expects
 * and keeps the root privately. No expressions exist, so the only state is mDirtyFlags, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class PrivateChatBubbleBinding extends PrivateChatBubbleBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clContent, 2);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 3);
        // The container id cl_private_chat_text_bubble goes to slot 4, which becomes the base
        // field clPrivateChatBubble.
        sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 4);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 5);
        sViewsWithIds.put(R.id.item_private_chat_sub_text, 6);
        sViewsWithIds.put(R.id.tvShowGift, 7);
        sViewsWithIds.put(R.id.tvCp, 8);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 9);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 10);
        sViewsWithIds.put(R.id.ivRead, 11);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 12);
    }

    private final ConstraintLayout rootLayout;

    /**
     * All bits are set at first, so hasPendingBindings answers true until executeBindings has run
     * once.
     */
    private long mDirtyFlags = -1L;

    public PrivateChatBubbleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PrivateChatBubbleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-parameter order, not numerically: clContent is slot 2, then
        // clPrivateChatBubble from slot 4, the popup from slot 12 and the portrait from slot 3. A
        // wrong cast here fails at construction with a ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[12]
                , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[3]
                , (com.km.core.view.HSingTextXView) bindings[6]
                , (com.km.core.view.HSingTextXView) bindings[5]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (com.km.core.view.HSingTextXView) bindings[1]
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
        // Accepts any variable id by returning true, yet nothing is stored, since the layout has
        // no variables.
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
