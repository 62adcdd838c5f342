/*
 * Binds a live room layout with several top-level views rather than a single root, so it is built
 * from an array of root views. Because sViewsWithIds is null, mapBindings places views into its 10
 * slots from the tags the views carry rather than from ids. The private constructor hands every
 * slot to the base class, clears each view's tag and attaches the binding to all roots. No data
 * variables exist, so binding only toggles a dirty flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.function.live.party.CalvaRixBarView;
import com.km.core.function.live.pk.screen.PrileTecScreenView;
import com.km.core.view.WrapSVGAImageView;
import com.km.live.functions.ClickBubbleView;
import com.km.live.view.LiveBottomView;
import com.km.live.view.LiveRoomMsgView;
import com.km.live.view.LiveTopView;
import com.km.live.view.banner.LiveBannerLayout;

public class LiveRoomBinding extends LiveRoomBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Set to null below: no view is located by id, and all ten slots come from view tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }
    /**
     * Non-zero until executeBindings first runs, so hasPendingBindings starts out true.
     */
    private long mDirtyFlags = -1L;

    public LiveRoomBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Ten slots, one per view the base class stores; no slot is kept back for a separate root.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is accepted and ignored, since nothing is bound from data.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; the views receive no values.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Sets the flag to 1 before requestRebind, so hasPendingBindings is true until the
        // scheduled executeBindings clears it.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private LiveRoomBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots must hold at least one view: roots[0] becomes the binding's root. Slots are
        // reordered for the parent: slot 0 is the top bar, passed last, and slot 6 is the banner,
        // passed first. Swapping the two ComposeView slots 2 and 7 would still compile.
        super(bindingComponent, roots[0], 0
                , (LiveBannerLayout) bindings[6], (LiveBottomView) bindings[9]
                , (ClickBubbleView) bindings[1], (ComposeView) bindings[2], (ComposeView) bindings[7]
                , (WrapSVGAImageView) bindings[5], (LiveRoomMsgView) bindings[8]
                , (CalvaRixBarView) bindings[4], (PrileTecScreenView) bindings[3]
                , (LiveTopView) bindings[0]);
        // Every bound view has its tag cleared, since each was found by tag rather than by id.
        this.bannerLayout.setTag(null);
        this.bottomView.setTag(null);
        this.bubbleView.setTag(null);
        this.composeOverlay.setTag(null);
        this.composeBanner.setTag(null);
        this.svgaView.setTag(null);
        this.msgView.setTag(null);
        this.partyBarView.setTag(null);
        this.pkScreenView.setTag(null);
        this.topView.setTag(null);
        // Attaches this binding to each root in the array, not only to roots[0].
        setRootTag(roots);
        invalidateAll();
    }


}
