/*
 * Builds the chat-screen binding from an already inflated root. The public constructor collects
 * the root and 23 id-tagged views into one array, and the private constructor casts each slot,
 * passes the slots to the parent and marks the binding dirty. There are no layout variables or
 * expressions, so a binding pass only clears the dirty flag and forwards execution to the
 * talk-view stub's binding once that stub has been inflated. Dirty state lives in a single long
 * that is read and written under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.HsingVapView;
import com.km.core.view.WrapSVGAImageView;
import com.km.tim.R;
import com.km.tim.view.IMChatInputLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class ActivityTimImChatBindingImpl extends ActivityTimImChatBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array filled by mapBindings. Slot 0 is reserved for the
     * root, so the ids use slots 1 through 23.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a binding pass is pending; invalidateAll writes 1 and executeBindings writes
     * 0.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public ActivityTimImChatBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 24 is the array size: slot 0 for the root plus the 23 ids registered in the static
        // block.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private ActivityTimImChatBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // Slots are passed out of numeric order because the parent constructor fixes the argument
        // order. For example, objArr[17] (clGiftAnim) comes first while objArr[1] (ll_content) is
        // tenth, and the ViewStub in slot 16 is wrapped in a new ViewStubProxy here.
        super(DataBindingComponent, view, 0, (ConstraintLayout) objArr[17], (ConstraintLayout) objArr[20], (ConstraintLayout) objArr[11], (ComposeView) objArr[22], (ComposeView) objArr[23], (IMChatInputLayout) objArr[15], (ImageView) objArr[3], (ImageView) objArr[21], (ImageView) objArr[6], (LinearLayout) objArr[1], (FrameLayout) objArr[9], (RecyclerView) objArr[10], (WrapSVGAImageView) objArr[4], (SVGAImageView) objArr[18], (ConstraintLayout) objArr[2], (ComposeView) objArr[8], (TextView) objArr[5], (TextView) objArr[13], (TextView) objArr[12], (TextView) objArr[14], (HSingTextXView) objArr[7], (HsingVapView) objArr[19], new ViewStubProxy((ViewStub) objArr[16]));
        // -1 sets every bit and invalidateAll below replaces it with 1, so either way
        // hasPendingBindings reports true until the first pass.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) objArr[0];
        // Drops the binding tag the root carries from inflation once mapping is done; setRootTag
        // then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        // Links the proxy to this binding, so that a binding created when the stub inflates is
        // tied to this one.
        this.viewStubTalkView.setContainingBinding(this);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.toolBar, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.svgaIntimacy, 4);
        sViewsWithIds.put(R.id.tvIntimacy, 5);
        sViewsWithIds.put(R.id.ivMore, 6);
        sViewsWithIds.put(R.id.tvTitle, 7);
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.msgList, 9);
        sViewsWithIds.put(R.id.rvFastOpt, 10);
        sViewsWithIds.put(R.id.clSendGiftTips, 11);
        sViewsWithIds.put(R.id.tvSendGift, 12);
        sViewsWithIds.put(R.id.tvNextTime, 13);
        sViewsWithIds.put(R.id.tvSendGiftTips, 14);
        sViewsWithIds.put(R.id.imChatInputLayout, 15);
        sViewsWithIds.put(R.id.viewStubTalkView, 16);
        sViewsWithIds.put(R.id.clGiftAnim, 17);
        sViewsWithIds.put(R.id.svgaView, 18);
        sViewsWithIds.put(R.id.vapView, 19);
        sViewsWithIds.put(R.id.clGiftImage, 20);
        sViewsWithIds.put(R.id.ivGiftImage, 21);
        sViewsWithIds.put(R.id.dialogView, 22);
        sViewsWithIds.put(R.id.global_notice_view, 23);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first and under the lock, so an invalidateAll that races with this
        // pass sets it again and is not lost.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Also run the bindings of the inflated view stub, if any.
        if (this.viewStubTalkView.getBinding() != null) {
            // executeBindingsOn runs the child's pass now, so the stub's views are up to date when
            // this pass returns.
            ViewDataBinding.executeBindingsOn(this.viewStubTalkView.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The stub's binding is not consulted, so a pending pass there alone does not make this
        // return true.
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
        // The flag is set before requestRebind, so hasPendingBindings already reports true while
        // the scheduled pass is queued.
        requestRebind();
    }

    /**
     * Discards obj and returns true for every id, so a call changes nothing.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
