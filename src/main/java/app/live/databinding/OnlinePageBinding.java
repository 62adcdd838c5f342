/*
 * Binds a list page layout of six id'd views, among them a swipe-refresh container, an empty view,
 * a loading view and a RecyclerView. It hands them to RefreshListBaseBinding and keeps the
 * ConstraintLayout root. No data is bound: invalidateAll sets the single flag and executeBindings
 * clears it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class OnlinePageBinding extends RefreshListBaseBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow this table, from refreshLayout at 1 to loadingView at 6. The constructor
        // passes them in the base order 3, 2, 6, 4, 5, 1.
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.onlineNum, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public OnlinePageBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 7 slots: the root plus six ids.
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }
    private OnlinePageBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The view with id content (slot 3) becomes the base field contentLayout, so a field name
        // need not match its id.
        super(component, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3] // content
            , (com.km.core.view.EmptyView) bindings[2] // emptyView
            , (com.km.core.view.LoadingDialogView) bindings[6] // loadingView
            , (android.widget.TextView) bindings[4] // onlineNum
            , (androidx.recyclerview.widget.RecyclerView) bindings[5] // recycler
            , (com.km.core.view.HSingSwipeRefreshLayout) bindings[1] // refreshLayout
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass is scheduled after the fields are set.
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
            // A pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, because the constructor registers 0 local fields to observe.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag is set by plain assignment.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
