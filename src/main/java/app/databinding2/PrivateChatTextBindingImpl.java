/*
 * Binds this layout through a 13-slot array: slot 0 is the ConstraintLayout root and slots 1 to 12
 * are the views whose ids appear in sViewsWithIds. The private constructor casts slots into the
 * base parameter order, tags the root with this binding and marks it dirty; with no variables, a
 * rebind only clears mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class PrivateChatTextBindingImpl extends PrivateChatTextBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 2);
        sViewsWithIds.put(R.id.item_private_chat_text_bubble, 3);
        sViewsWithIds.put(R.id.ivRoomBg, 4);
        sViewsWithIds.put(R.id.ivTag, 5);
        sViewsWithIds.put(R.id.tvRoomDes, 6);
        sViewsWithIds.put(R.id.userHeadView, 7);
        sViewsWithIds.put(R.id.tvNick, 8);
        sViewsWithIds.put(R.id.tvRoomOnlineNum, 9);
        sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 10);
        sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 11);
        sViewsWithIds.put(R.id.ivRead, 12);
    }

    public PrivateChatTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the root slot plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PrivateChatTextBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot order and parameter order differ: itemPrivateChatTextSendFailed takes slot 11 and
        // itemPrivateChatTextSendProgress slot 10, while ivRead, the fifth parameter, takes slot
        // 12.
        super(bindingComponent, root, 0, (UserHeadView) bindings[2], (CardView) bindings[3],
                (ImageView) bindings[11], (ProgressBar) bindings[10], (TextView) bindings[12],
                (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[8],
                (TextView) bindings[6], (TextView) bindings[9], (HSingTextXView) bindings[1],
                (UserHeadView) bindings[7]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // Removes the tag mapBindings used on the root before setRootTag puts this binding there.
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
        synchronized (this) {
            // Runs from executePendingBindings; zeroing the flags makes hasPendingBindings false
            // until the next invalidateAll.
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
            // One bit is enough because the layout has no variables to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is answered with true and the value discarded.
        return true;
    }
}
