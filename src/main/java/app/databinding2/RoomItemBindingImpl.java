/*
 * Binds this layout with a 10-slot array from mapBindings: the ConstraintLayout root in slot 0 and
 * nine id-mapped views in slots 1 to 9, using the same ids and slots as the first nine entries of
 * PrivateChatTextBindingImpl. After construction the binding is dirty; executeBindings only clears
 * the flag, since nothing is bound to data.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class RoomItemBindingImpl extends RoomItemBinding {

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
    }

    public RoomItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 counts the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RoomItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // For example tvNick is the fifth parameter yet comes from slot 8 (R.id.tvNick), and
        // tvTime comes from slot 1 (R.id.tv_time).
        super(bindingComponent, root, 0, (UserHeadView) bindings[2], (CardView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[8],
                (TextView) bindings[6], (TextView) bindings[9], (HSingTextXView) bindings[1],
                (UserHeadView) bindings[7]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // The tag is cleared first so setRootTag can store this binding on the root.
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
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value counts, so the initial -1 and the 1 set by invalidateAll both
            // read as pending.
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
        // Reports success for every id without keeping the value.
        return true;
    }
}
