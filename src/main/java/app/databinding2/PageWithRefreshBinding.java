/*
 * Concrete binding for a page layout: seven view ids map to slots 1 to 7, mapBindings fills an
 * eight-element array from the root, and the private constructor passes seven cast views to
 * ListPageBinding3 while keeping the root ConstraintLayout. No variables or observable fields are
 * bound, so the rebind cycle only toggles a dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding2;

import android.view.View;

import com.km.tim.R;

public class PageWithRefreshBinding extends ListPageBinding3 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.tv_open_vip, 6);
        sViewsWithIds.put(R.id.loadingView, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public PageWithRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PageWithRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example, content
        // (slot 4) comes first and top_bar (slot 1) comes sixth, so changing a slot means checking
        // both the id table and this list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.km.core.view.EmptyView) bindings[3]
            , (com.km.core.view.LoadingDialogView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.km.core.view.HSingSwipeRefreshLayout) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is absent from sViewsWithIds and holds the root, so the cast requires the
        // layout's root to be a ConstraintLayout.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The initializer runs after super returns and before invalidateAll, which then overwrites
     * this all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled while storing nothing, so setting a variable has no
        // effect.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means an observed field change never triggers a rebind; with a local
        // field count of 0, none are observed.
        return false;
    }



}
