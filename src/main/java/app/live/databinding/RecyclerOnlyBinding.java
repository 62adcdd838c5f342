/*
 * Binds a layout with a ConstraintLayout root that holds one RecyclerView, which goes to
 * RecyclerBaseBinding. No data is bound; the dirty flag only records that invalidateAll requested
 * a pass, and executeBindings clears it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class RecyclerOnlyBinding extends RecyclerBaseBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public RecyclerOnlyBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 2 slots: the root at 0 and the recycler at 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }
    private RecyclerOnlyBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1] // recycler
            );
        // Slot 0 must be a ConstraintLayout for this cast to succeed.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so that the first pass is scheduled after the fields are set.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass only clears the flag, which makes hasPendingBindings false.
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
            // 0x1 is the only flag in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
