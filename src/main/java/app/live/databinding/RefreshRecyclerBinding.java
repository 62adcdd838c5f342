/*
 * Binds a refreshable list layout: a pull-to-refresh wrapper, empty view, content container,
 * title, RecyclerView and loading view, with no data variables. mapBindings fills a 7-slot array,
 * slot 0 with the root and slots 1 to 6 by id. The private constructor passes slots 1 to 6 to the
 * base class and keeps the root in rootLayout3. The dirty flag only records whether
 * executeBindings still has to run.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;
import com.km.live.R;

public class RefreshRecyclerBinding extends RefreshRecyclerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 6; for example R.id.recycler goes to slot 5 and becomes recyclerView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
    }
    /**
     * Starts at -1 so the binding reads as pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the outer root from slot 0, separate from the base class's rootLayout field.
     */
    private final ConstraintLayout rootLayout3;

    public RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Sets the flag to 0; no view is updated.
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
        // Flag becomes 1, and requestRebind later leads to executeBindings resetting it.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class's rootLayout receives slot 3, the view with id content, not the outer
        // root. Slot 1, the refresh layout, is passed fifth and slot 4, the title, last.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3], (EmptyView) bindings[2]
                , (LoadingDialogView) bindings[6], (RecyclerView) bindings[5]
                , (HSingSwipeRefreshLayout) bindings[1], (TextView) bindings[4]);
        // A root that is not a ConstraintLayout would fail this cast.
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        // Requests the first rebind, with the flag left at 1 until it runs.
        invalidateAll();
    }


}
