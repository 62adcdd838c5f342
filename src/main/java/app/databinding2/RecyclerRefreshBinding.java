/*
 * Binds a layout whose ConstraintLayout root holds a swipe-refresh layout, an empty view, a
 * content layout with a RecyclerView, and a loading view, with no data variables. mapBindings
 * fills a six-slot array: the root at slot 0 and the five ids from sViewsWithIds at 1 to 5. The
 * private constructor casts those slots into RecyclerRefreshBaseBinding's alphabetical parameter
 * order. mDirtyFlags only marks a pending rebind, since executeBindings changes no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.tim.R;

public class RecyclerRefreshBinding extends RecyclerRefreshBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public RecyclerRefreshBinding(DataBindingComponent _bindingComponent, View _root) {
        // Six slots, the root plus five ids, one above the highest slot in the table below.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Slots follow the layout's id order (refresh 1 through loading 5), not the base class
        // field order.
        viewIds.put(R.id.refreshLayout, 1);
        viewIds.put(R.id.emptyView, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.recycler, 4);
        viewIds.put(R.id.loadingView, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing.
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
            // Resetting the flag is the whole rebind.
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
            // Locked so the write is consistent with the hasPendingBindings read.
            this.mDirtyFlags = 1;
        }
        // Outside the lock, this has the base class schedule executeBindings.
        requestRebind();
    }

    private RecyclerRefreshBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Reads slots 3, 2, 5, 4 and 1 so each view lands in its base field: content, emptyView,
        // loadingView, recycler, refreshLayout.
        super(_bindingComponent, _root, 0, (ConstraintLayout) bindings[3], (EmptyView) bindings[2], (LoadingDialogView) bindings[5], (RecyclerView) bindings[4], (HSingSwipeRefreshLayout) bindings[1]);
        // Replaced by 1 in invalidateAll, leaving a pending rebind after construction.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the mapping tag on the root before setRootTag stores this binding there.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
