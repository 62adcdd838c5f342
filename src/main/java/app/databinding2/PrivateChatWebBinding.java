/*
 * Binds the web-link chat row: a ConstraintLayout root plus fourteen id'd views covering time,
 * revoke layout, avatar, bubble, link title, description, cover and share, send progress and
 * failure, read label and popup tool view. mapBindings fills a fifteen-slot array, with the root
 * at 0 and the table's ids at 1 to 14. The private constructor casts each slot into
 * ChatTextBaseBinding's parameter order, and mDirtyFlags only marks a pending rebind because there
 * are no variables.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public class PrivateChatWebBinding extends ChatTextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public PrivateChatWebBinding(DataBindingComponent _bindingComponent, View _root) {
        // Fifteen slots, which is the root plus fourteen ids; the count must stay one above the
        // highest slot in the table.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 15, sIncludes, sViewsWithIds));
    }

    static {
        // The four link preview views take slots 7 to 10 (title, description, cover, share), and
        // the constructor reads them by these numbers.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.tv_time, 1);
        viewIds.put(R.id.clRevoke, 2);
        viewIds.put(R.id.tvRevokeText, 3);
        viewIds.put(R.id.clContent, 4);
        viewIds.put(R.id.item_private_chat_portrait, 5);
        viewIds.put(R.id.cl_private_chat_text_bubble, 6);
        viewIds.put(R.id.tvWebTitle, 7);
        viewIds.put(R.id.tvWebDesc, 8);
        viewIds.put(R.id.ivWebCover, 9);
        viewIds.put(R.id.tvWebShare, 10);
        viewIds.put(R.id.item_private_chat_text_send_progress, 11);
        viewIds.put(R.id.item_private_chat_text_send_failed, 12);
        viewIds.put(R.id.ivRead, 13);
        viewIds.put(R.id.compose_view_msg_popup, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the rebind; no view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write consistent with the read in hasPendingBindings.
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released; the base class schedules executeBindings.
        requestRebind();
    }

    private PrivateChatWebBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slots are taken as 4, 6, 2, 14, 5, 12, 11, 13, 9, 3, 1, 8, 10, 7. The last three place
        // description (8), share (10) and title (7) into tvWebDesc, tvWebShare and tvWebTitle; all
        // three are HSingTextXView casts, so a swap would compile yet show text in the wrong view.
        super(_bindingComponent, _root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[2], (MsgPopupToolView) bindings[14], (UserHeadView) bindings[5], (ImageView) bindings[12], (ProgressBar) bindings[11], (TextView) bindings[13], (ImageView) bindings[9], (TextView) bindings[3], (HSingTextXView) bindings[1], (HSingTextXView) bindings[8], (HSingTextXView) bindings[10], (HSingTextXView) bindings[7]);
        // The -1 seed becomes 1 in invalidateAll, so the new binding starts with a rebind pending.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Removes the root's mapping tag before setRootTag attaches this binding to the root view.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
