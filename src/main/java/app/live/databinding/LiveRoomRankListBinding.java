/*
 * Binds the same five views as LiveRankPanelBinding, using an identical id-to-slot map, but
 * exposes them through RankPanelBindingBase. The public constructor lets mapBindings fill six
 * slots. The private one casts them, clears the root's tag, registers the binding on the root and
 * calls invalidateAll. Nothing is read from variables or observable fields, so executeBindings
 * only zeroes dirtyFlags.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.live.R;

public class LiveRoomRankListBinding extends RankPanelBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.refreshLayout, 1);
        viewIdMap.put(R.id.emptyView, 2);
        viewIdMap.put(R.id.content, 3);
        viewIdMap.put(R.id.recycler, 4);
        viewIdMap.put(R.id.loadingView, 5);
    }
    private final ConstraintLayout rootView;
    /**
     * Starts at -1 with every bit set; the constructor's invalidateAll replaces it with 1 before
     * any rebind.
     */
    private long dirtyFlags = -1;
    public LiveRoomRankListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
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

    private LiveRoomRankListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Same cast order as RankPanelBindingBase's parameters: content, emptyView, loadingView,
        // recycler and refreshLayout, which are slots 3, 2, 5, 4 and 1.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (EmptyView) bindings[2]
            , (LoadingDialogView) bindings[5]
            , (RecyclerView) bindings[4]
            , (HSingSwipeRefreshLayout) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
