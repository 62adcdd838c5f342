/*
 * Binds a live room layout that nests an included base room layout. The constructor maps 24 slots,
 * passes the included binding and the id'd views to LiveRoomBaseBinding2 with one observed local
 * field, links the include with setContainedBinding, and leaves both bindings dirty. A change
 * reported by the include sets flag 0x1, and invalidateAll sets 0x2. Each executeBindings pass
 * clears the flags and then runs the include's pending bindings, and hasPendingBindings reports
 * pending work on either side.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

/**
 * Root at slot 0, rootLayout at 1 and the included base room binding at 2. The id'd views fill
 * slots 3 to 23.
 */
public class LiveRoomBinding2 extends LiveRoomBaseBinding2 {

    /**
     * Describes where the included layout goes; the id table below covers the other views.
     */
    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 24 is the slot count and must equal the size passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // The include sits inside the view at slot 1 (rootLayout), and its binding is stored at
        // slot 2 under the tag and layout id layout_base_live_room.
        sIncludes.setIncludes(1
            , new String[] {"layout_base_live_room"}
            , new int[] {2}
            , new int[] {com.km.live.R.layout.layout_base_live_room});
        // Each id must appear once, because put on a SparseIntArray overwrites an earlier entry
        // for the same id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compose_view_dialog_wrapper, 3);
        sViewsWithIds.put(R.id.exitScreen, 4);
        sViewsWithIds.put(R.id.ivRoomRank, 5);
        sViewsWithIds.put(R.id.tvBulletin, 6);
        sViewsWithIds.put(R.id.composeWishGiftWindow, 7);
        sViewsWithIds.put(R.id.compose_view_task_bar, 8);
        sViewsWithIds.put(R.id.compose_view_match_bar, 9);
        sViewsWithIds.put(R.id.composeJoinWelviLioTips, 10);
        sViewsWithIds.put(R.id.ivMoreRecommend, 11);
        sViewsWithIds.put(R.id.tvGuide, 12);
        sViewsWithIds.put(R.id.giftBarrageCompose, 13);
        sViewsWithIds.put(R.id.roomBarrageCompose, 14);
        sViewsWithIds.put(R.id.iconLock, 15);
        sViewsWithIds.put(R.id.giftBayWindow, 16);
        sViewsWithIds.put(R.id.svgaView, 17);
        sViewsWithIds.put(R.id.vapView, 18);
        sViewsWithIds.put(R.id.enterRoomBarrageCompose, 19);
        sViewsWithIds.put(R.id.backCoinBarrageCompose, 20);
        sViewsWithIds.put(R.id.composeActivityBanner, 21);
        sViewsWithIds.put(R.id.composeActivityFloat, 22);
        sViewsWithIds.put(R.id.composeActivityProgress, 23);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout liveRoomLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public LiveRoomBinding2(@NonNull DataBindingComponent component, @NonNull View root) {
        // 24 is the root, rootLayout, the include and 21 id'd views.
        this(component, root, mapBindings(component, root, 24, sIncludes, sViewsWithIds));
    }
    private LiveRoomBinding2(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // 1 sizes the observed-field table for the one watched object, the include. Casting a null
        // slot yields null rather than failing, which the base's @Nullable fields allow.
        super(component, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[20] // backCoinBarrageCompose
            , (LiveRoomBaseBinding) bindings[2] // base_room_include
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1] // rootLayout
            , (androidx.compose.ui.platform.ComposeView) bindings[10] // composeJoinWelviLioTips
            , (androidx.compose.ui.platform.ComposeView) bindings[3] // composeViewDialogWrapper
            , (androidx.compose.ui.platform.ComposeView) bindings[9] // composeViewMatchBar
            , (androidx.compose.ui.platform.ComposeView) bindings[8] // composeViewTaskBar
            , (androidx.compose.ui.platform.ComposeView) bindings[7] // composeWishGiftWindow
            , (androidx.compose.ui.platform.ComposeView) bindings[19] // enterRoomBarrageCompose
            , (android.widget.ImageView) bindings[4] // exitScreen
            , (androidx.compose.ui.platform.ComposeView) bindings[13] // giftBarrageCompose
            , (com.km.core.function.chat.ui.LiveGiftBayWindow) bindings[16] // giftBayWindow
            , (android.widget.ImageView) bindings[15] // iconLock
            , (android.widget.TextView) bindings[11] // ivMoreRecommend
            , (android.widget.TextView) bindings[5] // ivRoomRank
            , (androidx.compose.ui.platform.ComposeView) bindings[14] // roomBarrageCompose
            , (com.opensource.svgaplayer.SVGAImageView) bindings[17] // svgaView
            , (android.widget.TextView) bindings[6] // tvBulletin
            , (android.widget.TextView) bindings[12] // tvGuide
            , (com.km.core.view.HsingVapView) bindings[18] // vapView
            , (androidx.compose.ui.platform.ComposeView) bindings[21] // composeActivityBanner
            , (androidx.compose.ui.platform.ComposeView) bindings[22] // composeActivityFloat
            , (androidx.compose.ui.platform.ComposeView) bindings[23] // composeActivityProgress
            );
        // Makes the include forward its rebind requests to this binding, so its updates run in
        // this binding's pass. This comes after super so that baseRoomInclude is already assigned.
        this.setContainedBinding(baseRoomInclude);
        // rootLayout (slot 1) has no id entry, so mapBindings located it by its binding tag, which
        // is cleared here like the root's.
        this.rootLayout.setTag(null);
        // Slot 0, the root, is kept only in this class as liveRoomLayout.
        this.liveRoomLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.liveRoomLayout.setTag(null);
        setRootTag(root);
        // Called last because it reaches into baseRoomInclude, which must already be assigned.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, since no view here depends on a particular
            // bit.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings within this pass, so a change forwarded from the
        // include is applied together with this binding's.
        androidx.databinding.ViewDataBinding.executeBindingsOn(baseRoomInclude);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the included binding count as pending for this one, so hasPendingBindings() can be
        // true even when its own flags are clear.
        if (baseRoomInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included base room binding; its changes mark flag 0x1.
            case 0 :
                return onChangeBaseRoomInclude((LiveRoomBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the catch-all id BR._all counts as a change: it sets 0x1 and returns true. Any other
     * field id returns false and leaves the flags alone.
     */
    private boolean onChangeBaseRoomInclude(LiveRoomBaseBinding baseRoomInclude, int fieldId) {
        if (fieldId == bindings.BR._all) {
            synchronized(this) {
                    // OR keeps a pending 0x2 from invalidateAll.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces a pending 0x1 with 0x2. Both only mark the binding dirty, since
            // executeBindings does not test individual bits.
            mDirtyFlags = 0x2L;
        }
        // invalidateAll() sets its own flag and then calls invalidateAll() on the include, so both bindings start with
        // pending flags.
        baseRoomInclude.invalidateAll();
        // A single request covers both bindings, because the contained include forwards its own
        // request here.
        requestRebind();
    }
}
