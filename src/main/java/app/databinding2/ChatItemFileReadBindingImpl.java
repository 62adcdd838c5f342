/*
 * Binds the file-message row variant that adds an ivRead view. Nine id-tagged views plus the root
 * go to the QuoteFileMsgBaseBinding constructor. With no variables, a binding pass clears the
 * dirty flag and nothing else.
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

public class ChatItemFileReadBindingImpl extends QuoteFileMsgBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ChatItemFileReadBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 10 slots: the root plus ids 1 through 9. ivRead takes slot 7, which moves tvQuote and
        // the popup to 8 and 9 compared with ChatItemFileBindingImpl.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ChatItemFileReadBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // The view under id ivRead is cast to TextView, so the layout must declare a TextView or a
        // subclass there, or construction throws ClassCastException. It is passed fifth, between
        // the portrait and the IMFileView.
        super(DataBindingComponent, view, 0, (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[2], (MsgPopupToolView) objArr[9], (UserHeadView) objArr[5], (TextView) objArr[7], (IMFileView) objArr[6], (TextView) objArr[8], (TextView) objArr[3], (HSingTextXView) objArr[1]);
        // Replaced by 1 in invalidateAll below.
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
        sViewsWithIds.put(R.id.ivRead, 7);
        sViewsWithIds.put(R.id.tvQuote, 8);
        sViewsWithIds.put(R.id.compose_view_msg_popup, 9);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else to do, since no view value is bound here.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock shared with invalidateAll and executeBindings.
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
        // Schedules the pass once the flag is set.
        requestRebind();
    }

    /**
     * Accepts any id and discards the value.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
