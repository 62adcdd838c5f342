/*
 * Binds the file-message row layout: eight id-tagged views plus the root are pulled from the
 * inflated hierarchy and handed to the FileMsgVariantBaseBinding constructor. The layout declares
 * no variables, so after construction marks the binding dirty, a pass only resets the flag and
 * never touches a view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;
import com.km.tim.view.IMFileView;

public class ChatItemFileBindingImpl extends FileMsgVariantBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ChatItemFileBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 9 slots: the root at 0 and ids 1 through 8.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ChatItemFileBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // The parent's parameter order puts clContent (slot 4) first and tv_time (slot 1) last.
        // Slot 8 is cast to MsgPopupToolView and slot 5 to UserHeadView, so a view of another type
        // under those ids makes construction throw ClassCastException.
        super(DataBindingComponent, view, 0, (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[2], (MsgPopupToolView) objArr[8], (UserHeadView) objArr[5], (IMFileView) objArr[6], (TextView) objArr[7], (TextView) objArr[3], (HSingTextXView) objArr[1]);
        // Overwritten to 1 by invalidateAll below.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.clRevoke, 2);
        sViewsWithIds.put(R.id.tvRevokeText, 3);
        sViewsWithIds.put(R.id.clContent, 4);
        sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
        sViewsWithIds.put(R.id.mIMFileView, 6);
        sViewsWithIds.put(R.id.tvQuote, 7);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 8);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll uses to set it.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues a pass through the base class after the flag is set.
        requestRebind();
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
