/*
 * Binds a medal row rooted at a RelativeLayout. mapBindings fills a five-slot array from the id
 * table, and the private constructor reorders the slots into the base class's parameter order
 * before keeping slot 0 as the root. With no variables to bind, the dirty flags serve only
 * hasPendingBindings and are cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class MedalItemRowBinding extends MedalItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers decide where mapBindings puts each view, and the private constructor
        // reads the same numbers, so change both together.
        sViewsWithIds.put(R.id.medal_item_icon, 1);
        sViewsWithIds.put(R.id.medal_item_name, 2);
        sViewsWithIds.put(R.id.medal_item_choose, 3);
        sViewsWithIds.put(R.id.medal_item_time, 4);
    }

    @NonNull
    private final android.widget.RelativeLayout root;

    private long mDirtyFlags = -1;


    public MedalItemRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root at slot 0 and the four ids at slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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
            // Setting 0x1 makes hasPendingBindings true until requestRebind leads to
            // executeBindings, which resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private MedalItemRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base order is choose, icon, name, time, so the slots are read as 3, 1, 2, 4 to match
        // the id table. Swapping slots 2 and 4 would still compile and run but would swap name and
        // time, because both views share one type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.km.core.view.HSingTextXView) bindings[2]
            , (com.km.core.view.HSingTextXView) bindings[4]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);

        // The root here is the constructor's View parameter, which shadows the field of the same
        // name.
        setRootTag(root);
        invalidateAll();
    }
}
