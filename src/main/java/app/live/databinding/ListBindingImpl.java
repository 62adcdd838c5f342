/*
 * Binds a list layout whose ConstraintLayout root holds six views looked up by id. mapBindings
 * fills a seven-slot array, with the root in slot 0 and each view in the slot the static table
 * gives it. The private constructor casts each slot to its field. With no variables or
 * expressions, executeBindings only clears the dirty flag that invalidateAll set.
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

public class ListBindingImpl extends ListBinding {
    private static final ViewDataBinding.IncludedLayouts bindingIds = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // These slot numbers must match the casts in the private constructor and stay below the
        // count of 7 given to mapBindings.
        viewIds.put(R.id.refreshLayout, 1);
        viewIds.put(R.id.emptyView, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.tvTitle, 4);
        viewIds.put(R.id.recycler, 5);
        viewIds.put(R.id.loadingView, 6);
    }

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, bindingIds, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id yet keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in field order: content 3, emptyView 2, loadingView 6, recycler 5,
        // refreshLayout 1, title 4.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3],
                (EmptyView) bindings[2], (LoadingDialogView) bindings[6],
                (RecyclerView) bindings[5], (HSingSwipeRefreshLayout) bindings[1],
                (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets the flag and requests the first pass; hasPendingBindings reports true
        // until executeBindings has run.
        invalidateAll();
    }
}
