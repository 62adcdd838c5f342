/*
 * Binds a FrameLayout root holding a FragmentContainerView and a ComposeView, both located by id,
 * and hands them to MakeFriendBinding's constructor. It declares no variables, so its rebind pass
 * only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import com.km.core.R;

public class FragmentComposeBinding extends MakeFriendBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the binding array: the fragment container goes to slot 1 and the
     * compose mask view to slot 2, while slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_container_view, 1);
        sViewsWithIds.put(R.id.compose_view_mask, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentComposeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match MakeFriendBinding's parameters. Slot 2 becomes composeView and slot
        // 1 becomes fragmentContainer, and swapping them would make the casts throw.
        super(bindingComponent, root, 0
                , (ComposeView) bindings[2]
                , (FragmentContainerView) bindings[1]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared here, and setRootTag then ties this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
        /**
         * Accepts any id by returning true, without storing a value.
         */
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
