/*
 * Binds a titled list page whose root is a RoundConstraintLayout. mapBindings fills seven slots
 * from the id table, and the private constructor hands six of them to RecyclerPageBinding in that
 * class's parameter order and keeps slot 0 as the root. No variables are bound, so the dirty flags
 * only report a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class TitleListLoadingBinding extends RecyclerPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number here is read back as bindings[n] in the private constructor, so
        // renumbering one means updating both places.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.emptyView, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.loadingView, 6);
    }

    @NonNull
    private final com.km.core.view.round.RoundConstraintLayout root;

    private long mDirtyFlags = -1;


    public TitleListLoadingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the root at slot 0 plus six ids at slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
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
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private TitleListLoadingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The order passed is content 4, emptyView 3, ivClose 2, loadingView 6, recycler 5,
        // tvTitle 1. A cast fails with ClassCastException if the layout puts one of these ids on a
        // view of another type.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.km.core.view.EmptyView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.km.core.view.LoadingDialogView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.root = (com.km.core.view.round.RoundConstraintLayout) bindings[0];
        // Clearing the root's layout tag and then calling setRootTag with the View parameter,
        // which shadows the field, links the root to this binding.
        this.root.setTag(null);

        setRootTag(root);
        // Sets flag 0x1 and schedules a rebind, which executeBindings only clears.
        invalidateAll();
    }
}
