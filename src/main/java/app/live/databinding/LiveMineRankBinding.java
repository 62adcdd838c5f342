/*
 * Binds a layout with a swipe-refresh container, a RecyclerView, empty and loading views, an
 * online-count text and a group of views whose ids begin with mine. mapBindings gathers the
 * sixteen mapped views plus the root into an array. The private constructor casts each slot and
 * passes them to FansRoomBaseBinding, then clears the root's tag, registers the binding and calls
 * invalidateAll. There are no variables or observed fields, so executeBindings only resets
 * dirtyFlags.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.live.R;

public class LiveMineRankBinding extends FansRoomBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.refreshLayout, 1);
        viewIdMap.put(R.id.content, 2);
        viewIdMap.put(R.id.onlineNum, 3);
        viewIdMap.put(R.id.recycler, 4);
        viewIdMap.put(R.id.mineLayout, 5);
        viewIdMap.put(R.id.mineRankLayout, 6);
        viewIdMap.put(R.id.mineRankIndex, 7);
        viewIdMap.put(R.id.mineAvatar, 8);
        viewIdMap.put(R.id.mineNickLayout, 9);
        viewIdMap.put(R.id.mineLabelLayout, 10);
        viewIdMap.put(R.id.mineGuardLevel, 11);
        viewIdMap.put(R.id.mineUserLevel, 12);
        viewIdMap.put(R.id.fans_icon_view, 13);
        viewIdMap.put(R.id.tvMineContribute, 14);
        viewIdMap.put(R.id.emptyView, 15);
        viewIdMap.put(R.id.loadingView, 16);
    }
    private final ConstraintLayout rootView;
    private long dirtyFlags = -1;
    public LiveMineRankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 slots: index 0 for the root and 1 through 16 for the ids in viewIdMap, so a new id
        // needs both a map entry and a larger count.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    private LiveMineRankBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are listed in FansRoomBaseBinding's parameter order, not index order; for
        // example emptyView sits in slot 15 and comes second. Several arguments share a type (two
        // HSingTextXView, two TextView, two ConstraintLayout), so a misplaced index still
        // compiles.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (EmptyView) bindings[15]
            , (WelviLioIconView) bindings[13]
            , (LoadingDialogView) bindings[16]
            , (UserHeadView) bindings[8]
            , (GuardLevelView) bindings[11]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[5]
            , (HSingTextXView) bindings[9]
            , (HSingTextXView) bindings[7]
            , (FrameLayout) bindings[6]
            , (UserLevelTitleView) bindings[12]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[4]
            , (HSingSwipeRefreshLayout) bindings[1]
            , (TextView) bindings[14]
            );
        // The root tag is cleared before setRootTag stores the binding on the same view; swapping
        // the two steps would erase that binding.
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
