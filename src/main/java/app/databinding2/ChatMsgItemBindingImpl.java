/*
 * Concrete binding for this layout: the public constructor has mapBindings scan the view tree into
 * a 13-slot array, and the private one casts the slots into the base fields and the root, then
 * marks everything dirty. With no variables, a rebind only clears mDirtyFlags, which
 * hasPendingBindings reads under the same lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class ChatMsgItemBindingImpl extends ChatMsgItemBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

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
        sViewsWithIds.put(R.id.compose_view_msg_popup, 12);
    }

    public ChatMsgItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ChatMsgItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example clContent
        // comes from slot 4 (R.id.clContent) and tvTime from slot 1 (R.id.tv_time).
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[2], (MsgPopupToolView) bindings[12],
                (UserHeadView) bindings[5], (ImageView) bindings[8], (HSingTextXView) bindings[11],
                (HSingTextXView) bindings[9], (HSingTextXView) bindings[10], (TextView) bindings[3],
                (HSingTextXView) bindings[7], (HSingTextXView) bindings[1]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read on the root, so setRootTag can then attach this binding
        // to the root view.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock guards the 64-bit flag, whose plain writes need not be atomic across threads.
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and value and reports true; no variable is stored, so executeBindings has
        // nothing to apply.
        return true;
    }
}
