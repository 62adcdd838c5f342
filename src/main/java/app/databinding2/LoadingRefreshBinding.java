/*
 * Binds a layout whose ConstraintLayout root holds a swipe-refresh layout, a no-data view and a
 * loading view, with no data variables. mapBindings fills a four-slot array with the root at slot
 * 0 and the three ids from sViewsWithIds at slots 1 to 3. The private constructor passes slots 1,
 * 3 and 2, in that order, to the RefreshPageBaseBinding constructor. mDirtyFlags only marks a
 * pending rebind, and executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.tim.R;

public class LoadingRefreshBinding extends RefreshPageBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public LoadingRefreshBinding(DataBindingComponent _bindingComponent, View _root) {
        // Four slots: the root plus three ids; the count must exceed the largest slot in the
        // static block.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Slot order here (refresh 1, no-data 2, loading 3) is not the argument order the private
        // constructor uses.
        viewIds.put(R.id.mHSingSwipeRefreshLayout, 1);
        viewIds.put(R.id.mNoDataView2, 2);
        viewIds.put(R.id.mLoadingDialogView, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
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
            // No view is updated; zeroing the flag is the complete rebind.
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
            // The lock pairs this write with the read in hasPendingBindings.
            this.mDirtyFlags = 1;
        }
        // Outside the lock; the base class schedules executeBindings through this call.
        requestRebind();
    }

    private LoadingRefreshBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // The loading view (slot 3) is passed before the EmptyView (slot 2), so the casts follow
        // the superclass parameter order, not the slot numbers.
        super(_bindingComponent, _root, 0, (HSingSwipeRefreshLayout) bindings[1], (LoadingDialogView) bindings[3], (EmptyView) bindings[2]);
        // The -1 seed is replaced by 1 in invalidateAll two lines later, so the binding starts
        // with a pending rebind.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Removes the root's mapping tag before setRootTag records this binding on the root view.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
