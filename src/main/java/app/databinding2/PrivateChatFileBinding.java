/*
 * Binds the file-message chat row: the ConstraintLayout root and nine id'd views, including the
 * time, revoke layout, avatar, file view, read and quote labels and popup tool view. mapBindings
 * fills a ten-slot array, slot 0 being the root and slots 1 to 9 coming from sViewsWithIds. The
 * private constructor casts each slot into ChatMessageBaseBinding's alphabetical parameter order.
 * No variables or observable fields exist, so mDirtyFlags only tracks whether a rebind is pending.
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

public class PrivateChatFileBinding extends ChatMessageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public PrivateChatFileBinding(DataBindingComponent _bindingComponent, View _root) {
        // Ten slots are the root plus the nine registered ids; adding an id means raising this
        // count to keep it one above the highest slot.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 10, sIncludes, sViewsWithIds));
    }

    static {
        // Slots follow the layout's id list, from tv_time at 1 to compose_view_msg_popup at 9, and
        // the constructor below depends on these exact numbers.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.tv_time, 1);
        viewIds.put(R.id.clRevoke, 2);
        viewIds.put(R.id.tvRevokeText, 3);
        viewIds.put(R.id.clContent, 4);
        viewIds.put(R.id.item_private_chat_portrait, 5);
        viewIds.put(R.id.mIMFileView, 6);
        viewIds.put(R.id.ivRead, 7);
        viewIds.put(R.id.tvQuote, 8);
        viewIds.put(R.id.compose_view_msg_popup, 9);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id gets true back; nothing is kept.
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
            // The rebind sets no view property; it only clears the pending flag.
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
            // Locked so this write is seen consistently by hasPendingBindings on another thread.
            this.mDirtyFlags = 1;
        }
        // Runs after the lock is released and schedules executeBindings through the base class.
        requestRebind();
    }

    private PrivateChatFileBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Base order is clContent, clRevoke, popup, portrait, ivRead, file view, tvQuote,
        // tvRevokeText, tvTime, so the slots read are 4, 2, 9, 5, 7, 6, 8, 3 and 1. Three of these
        // are TextView casts (7, 8, 3), so a misplaced slot compiles but binds the wrong label.
        super(_bindingComponent, _root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[2], (MsgPopupToolView) bindings[9], (UserHeadView) bindings[5], (TextView) bindings[7], (IMFileView) bindings[6], (TextView) bindings[8], (TextView) bindings[3], (HSingTextXView) bindings[1]);
        // Seeded with -1, then set to 1 by invalidateAll below, so a pending rebind exists from
        // the start.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Removes the mapping tag from the root so setRootTag can attach this binding to it.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
