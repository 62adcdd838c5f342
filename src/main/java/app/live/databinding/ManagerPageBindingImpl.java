/*
 * Fills the fields of EmptyLoadingBaseBinding from the manager page layout, whose root is a
 * RoundConstraintLayout. Eight ids map to slots 1 to 8 of a nine-slot array. The private
 * constructor casts each slot to its view type and passes them in the order the base constructor
 * expects, not in slot order. The dirty flag is set on construction and cleared by executeBindings
 * with no view updates.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.live.R;

public class ManagerPageBindingImpl extends EmptyLoadingBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the array indices cast below; for example, R.id.add is slot
        // 3 and is passed as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvManagerNum, 2);
        sViewsWithIds.put(R.id.add, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.emptyView, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.recycler, 7);
        sViewsWithIds.put(R.id.loadingView, 8);
    }
    // views
    private final com.km.core.view.round.RoundConstraintLayout rootLayout;

    public ManagerPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots are the root at slot 0 plus the eight ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ManagerPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is add, content, emptyView, loadingView, recycler, refreshLayout,
        // tvManagerNum, tvTitle. Swapping two TextView slots such as 1 and 2 would still compile
        // but would hand the wrong views to the base class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.km.core.view.EmptyView) bindings[5]
            , (com.km.core.view.LoadingDialogView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.km.core.view.HSingSwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (com.km.core.view.round.RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
