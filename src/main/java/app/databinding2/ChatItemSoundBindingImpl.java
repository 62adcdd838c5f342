/*
 * Binds the sound-message row layout: the root and eleven id-tagged views are mapped into an
 * array, cast and handed to ChatItemSoundBinding, and the binding is then marked dirty. With no
 * variables or expressions, a pass only resets the dirty flag, which is kept under the instance
 * lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.WrapSVGAImageView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class ChatItemSoundBindingImpl extends ChatItemSoundBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ChatItemSoundBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 12 slots: the root at 0 plus ids 1 through 11.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ChatItemSoundBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // The mapping follows the parent's parameters: clContent from slot 4, clRevoke 2, popup
        // 11, portrait 5, sound bubble text 9, ivChatTextBg 6, the LinearLayout 7, svga 8, tvQuote
        // 10, tvRevokeText 3 and tv_time 1. Each index must match the id put at that slot in the
        // static block.
        super(DataBindingComponent, view, 0, (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[2], (MsgPopupToolView) objArr[11], (UserHeadView) objArr[5], (HSingTextXView) objArr[9], (ImageView) objArr[6], (LinearLayout) objArr[7], (WrapSVGAImageView) objArr[8], (TextView) objArr[10], (TextView) objArr[3], (HSingTextXView) objArr[1]);
        // Any nonzero value means pending, and invalidateAll below sets 1.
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
        sViewsWithIds.put(R.id.ivChatTextBg, 6);
        sViewsWithIds.put(R.id.ll_item_private_chat_sound_bubble, 7);
        sViewsWithIds.put(R.id.svga, 8);
        sViewsWithIds.put(R.id.item_private_chat_sound_bubble, 9);
        sViewsWithIds.put(R.id.tvQuote, 10);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true after construction until the first pass runs.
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
        // Set the flag first, then let the base class schedule executeBindings.
        requestRebind();
    }

    /**
     * Returns true for every id without storing obj.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
