/*
 * Concrete refresh binding over a FrameLayout root. mapBindings fills a two-slot array; slot 1
 * becomes ivLoading in the base class and slot 0 becomes the root. There are no variables, so the
 * dirty flags only mark whether a rebind is pending, and executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class RefreshLoadingBinding extends RefreshBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 must agree with the bindings[1] cast in the private constructor.
        sViewsWithIds.put(R.id.ivLoading, 1);
    }

    @NonNull
    private final android.widget.FrameLayout root;

    private long mDirtyFlags = -1;


    public RefreshLoadingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is one slot for the root plus one for the single id-mapped image.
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
        // Cleared under the same lock that invalidateAll writes with, so hasPendingBindings sees
        // either the pending 0x1 or 0.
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

    private RefreshLoadingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.root = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag from the root before setRootTag ties the root View parameter to
        // this binding.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
