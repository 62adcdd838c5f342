/*
 * Builds the list page binding from an inflated root. mapBindings gathers the root and four
 * id-mapped views into a five-slot array, the private constructor casts them into the base fields,
 * and invalidateAll schedules the first rebind. The layout has no variables or expressions, so
 * executeBindings only clears dirtyFlags, which every method touches under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public class ListPageBindingImpl extends ListPageBinding  {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * These slot numbers decide the casts below. For example, tvTitle at slot 1 becomes titleText
     * and ivback at slot 2 becomes backImage.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.ivback, 2);
        viewIdMap.put(R.id.tvConfirm, 3);
        viewIdMap.put(R.id.recycler, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public ListPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private ListPageBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The base constructor order puts recycler (slot 4) ahead of tvConfirm (slot 3), so the
        // casts do not run in slot order.
        super(bindingComponent, root_, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // rebind after listeners are registered
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the initial -1, means a rebind is still owed.
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
