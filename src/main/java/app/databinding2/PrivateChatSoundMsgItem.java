/*
 * Concrete binding for a layout with thirteen id-addressed views. mapBindings fills a
 * fourteen-element array from the root view, and the private constructor casts the slots in
 * SoundMsgItemBase's parameter order while keeping the root ConstraintLayout. With no variables or
 * observable fields, invalidateAll marks the binding dirty and requests a rebind, executeBindings
 * clears the flag, and hasPendingBindings reports it.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class PrivateChatSoundMsgItem extends SoundMsgItemBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids take slots 1 to 13 in listed order, and slot 0 is left for the root, hence 14 below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clRevoke, 2);
        sViewsWithIds.put(R.id.tvRevokeText, 3);
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
        sViewsWithIds.put(R.id.ll_item_private_chat_sound_bubble, 6);
        sViewsWithIds.put(R.id.item_private_chat_sound_bubble, 7);
        sViewsWithIds.put(R.id.svga, 8);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 9);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 10);
        sViewsWithIds.put(R.id.ivRead, 11);
        sViewsWithIds.put(R.id.tvQuote, 12);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PrivateChatSoundMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PrivateChatSoundMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base's parameters, not the slots. For example,
        // llItemPrivateChatSoundBubble is the ninth argument from slot 6, svga the tenth from slot
        // 8, and tvRevokeText the twelfth from slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (MsgPopupToolView) bindings[13]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
            , (com.km.core.view.HSingTextXView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (com.km.core.view.WrapSVGAImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs after super returns, so invalidateAll then replaces this all-ones value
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
        // Scheduling the rebind leaves the flag set, so hasPendingBindings returns true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }



}
