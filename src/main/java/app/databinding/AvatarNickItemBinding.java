/*
 * Concrete avatar-and-nick binding over a ConstraintLayout root. The public constructor has the
 * library walk the view tree into a three-slot array, and the private constructor hands slots 1
 * and 2 to the base fields and keeps slot 0 as the root. No layout variables exist here, so the
 * dirty-flag methods only track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class AvatarNickItemBinding extends AvatarNickBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the array that mapBindings fills; these numbers must
        // match the indices read in the private constructor.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickLayout, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces it with 0x1; any
     * nonzero value makes hasPendingBindings report true.
     */
    private long mDirtyFlags = -1;


    public AvatarNickItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size: slot 0 for the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
        // Reading and clearing under the lock means a concurrent invalidateAll either lands first
        // and is consumed here, or lands after and stays pending; there are no views to update.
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

    private AvatarNickItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
            , (com.km.core.view.HSingTextXView) bindings[2]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag on the root, and setRootTag below links the root View to this
        // binding; that root is the constructor parameter, which shadows the field.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
