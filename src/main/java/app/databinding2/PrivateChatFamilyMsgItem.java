/*
 * Concrete binding for a layout with fifteen id-addressed views: a static table gives each id a
 * slot, mapBindings fills a sixteen-element array from the root view, and the private constructor
 * casts the slots and passes them to MsgItemWithFamilyBase. The root ConstraintLayout stays
 * private here. With no variables or observable fields, binding state is one dirty flag:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * is true only between the two.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class PrivateChatFamilyMsgItem extends MsgItemWithFamilyBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run 1 to 15 in the order the ids are listed. Slot 0 is reserved for the root, which is
     * why mapBindings is asked for 16.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clRevoke, 2);
        sViewsWithIds.put(R.id.tvRevokeText, 3);
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
        sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 6);
        sViewsWithIds.put(R.id.tvShareTitle, 7);
        sViewsWithIds.put(R.id.ivFamilyCover, 8);
        sViewsWithIds.put(R.id.tvFamilyName, 9);
        sViewsWithIds.put(R.id.tv_family_num, 10);
        sViewsWithIds.put(R.id.tvFamilyDesc, 11);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 12);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 13);
        sViewsWithIds.put(R.id.ivRead, 14);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PrivateChatFamilyMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PrivateChatFamilyMsgItem(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks its slot by id to match the base's alphabetical parameter order. For
        // example, the second parameter, clPrivateChatTextBubble, takes slot 6
        // (cl_private_chat_text_bubble), and the last, tvTime, takes slot 1 (tv_time).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (MsgPopupToolView) bindings[15]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (com.km.core.view.HSingTextXView) bindings[11]
            , (com.km.core.view.HSingTextXView) bindings[9]
            , (com.km.core.view.HSingTextXView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.km.core.view.HSingTextXView) bindings[7]
            , (com.km.core.view.HSingTextXView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set by the initializer after super returns. invalidateAll in the constructor then replaces
     * this all-ones value with 0x1, so a pending rebind is recorded from the start.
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
        // The rebind is scheduled rather than run inline, so hasPendingBindings stays true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }



}
