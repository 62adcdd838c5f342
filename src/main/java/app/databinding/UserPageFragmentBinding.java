/*
 * Concrete user page binding over a ConstraintLayout root. mapBindings fills two slots; slot 1
 * becomes fragmentContainer in the base class and slot 0 becomes the root. With no variables to
 * bind, the dirty flags only mark whether a rebind is pending, and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class UserPageFragmentBinding extends UserPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The fcv id maps to slot 1, matching the bindings[1] cast in the private constructor.
        sViewsWithIds.put(R.id.fcv, 1);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    private long mDirtyFlags = -1;


    public UserPageFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is one slot for the root plus one for the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
        // Taking and clearing the flags under the lock lets hasPendingBindings return false once
        // this has run.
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

    private UserPageFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag links the root View parameter to this
        // binding.
        this.root.setTag(null);

        setRootTag(root);
        // Leaves flag 0x1 set and a rebind requested, so hasPendingBindings is true until that
        // rebind runs.
        invalidateAll();
    }
}
