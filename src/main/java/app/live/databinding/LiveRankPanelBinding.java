/*
 * Binds a layout with a swipe-refresh container, an empty view, a ConstraintLayout content area, a
 * RecyclerView and a loading view, passing them to RankListBindingBase. mapBindings fills six
 * slots, and the private constructor casts them in the base's parameter order. It then clears the
 * root's tag, registers the binding on the root and calls invalidateAll. No data is bound, so a
 * rebind just resets dirtyFlags.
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

public class LiveRankPanelBinding extends RankListBindingBase {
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
    private long dirtyFlags = -1;
    public LiveRankPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids above; content, in slot 3, is the base's
        // first argument.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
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
                // Any non-zero value makes hasPendingBindings true until executeBindings clears
                // it.
                dirtyFlags = 1;
        }
        // Sits outside the synchronized block, so the monitor is released before the rebind is
        // requested.
        requestRebind();
    }

    private LiveRankPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
