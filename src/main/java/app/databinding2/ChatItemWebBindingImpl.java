package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

/**
 * Binds the web-share row layout: the root and eleven id-tagged views are mapped, cast to their
 * types and passed to ChatItemWebBinding, and the binding is marked dirty. The layout has no
 * variables, so a pass only clears the dirty flag.
 */
public class ChatItemWebBindingImpl extends ChatItemWebBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ChatItemWebBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 12 slots: the root at 0 and ids 1 through 11.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ChatItemWebBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // The HSingTextXView arguments are not in slot order: slot 1 feeds tvTime, 8 tvWebDesc, 10
        // tvWebShare and 7 tvWebTitle. Each index must match the id registered for it in the
        // static block.
        super(DataBindingComponent, view, 0, (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[6], (ConstraintLayout) objArr[2], (MsgPopupToolView) objArr[11], (UserHeadView) objArr[5], (ImageView) objArr[9], (TextView) objArr[3], (HSingTextXView) objArr[1], (HSingTextXView) objArr[8], (HSingTextXView) objArr[10], (HSingTextXView) objArr[7]);
        // invalidateAll below replaces this with 1.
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
        sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 6);
        sViewsWithIds.put(R.id.tvWebTitle, 7);
        sViewsWithIds.put(R.id.tvWebDesc, 8);
        sViewsWithIds.put(R.id.ivWebCover, 9);
        sViewsWithIds.put(R.id.tvWebShare, 10);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag changes; no view content is bound.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock used by the writers of the flag.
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
        // Requests a pass after marking dirty.
        requestRebind();
    }

    /**
     * Reports success for any id and keeps no value.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
