/*
 * Binds the location-message chat row: a ConstraintLayout root plus twelve id'd views such as the
 * time, revoke layout, avatar, bubble, location title and image, send progress and failure
 * indicators, read label and popup tool view. mapBindings fills a thirteen-slot array with the
 * root at slot 0 and the ids from sViewsWithIds at 1 to 12. The private constructor casts these
 * slots into the ChatMsgBaseBinding constructor's parameter order. There are no variables, so
 * mDirtyFlags only marks whether a rebind is pending.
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

public class PrivateChatLocationBinding extends ChatMsgBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout7;

    public PrivateChatLocationBinding(DataBindingComponent _bindingComponent, View _root) {
        // Thirteen slots: the root plus twelve ids, one above the highest slot registered below.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 13, sIncludes, sViewsWithIds));
    }

    static {
        // Slot numbers come from this table; tvLocationTitle at 7 and ivLocation at 8 are the
        // views specific to this row.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.tv_time, 1);
        viewIds.put(R.id.clRevoke, 2);
        viewIds.put(R.id.tvRevokeText, 3);
        viewIds.put(R.id.clContent, 4);
        viewIds.put(R.id.item_private_chat_portrait, 5);
        viewIds.put(R.id.cl_private_chat_text_bubble, 6);
        viewIds.put(R.id.tvLocationTitle, 7);
        viewIds.put(R.id.ivLocation, 8);
        viewIds.put(R.id.item_private_chat_text_send_progress, 9);
        viewIds.put(R.id.item_private_chat_text_send_failed, 10);
        viewIds.put(R.id.ivRead, 11);
        viewIds.put(R.id.compose_view_msg_popup, 12);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true whatever the id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; no view is touched.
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
            // The instance lock keeps this write and the hasPendingBindings read from
            // interleaving.
            this.mDirtyFlags = 1;
        }
        // Outside the lock, asks the base class to schedule executeBindings.
        requestRebind();
    }

    private PrivateChatLocationBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slots are read as 4, 6, 2, 12, 5, 10, 9, 8, 11, 7, 3, 1: the location title (slot 7)
        // goes in as an HSingTextXView and the location image (slot 8) as an ImageView, between
        // the progress bar and the read label. The casts must match the parameter types in this
        // order or construction fails with a ClassCastException.
        super(_bindingComponent, _root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[2], (MsgPopupToolView) bindings[12], (UserHeadView) bindings[5], (ImageView) bindings[10], (ProgressBar) bindings[9], (ImageView) bindings[8], (TextView) bindings[11], (HSingTextXView) bindings[7], (TextView) bindings[3], (HSingTextXView) bindings[1]);
        // The -1 seed is overwritten with 1 by invalidateAll, leaving one pending rebind after
        // construction.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout7 = constraintLayout;
        // Clears the mapping tag so setRootTag can store this binding on the root view.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
