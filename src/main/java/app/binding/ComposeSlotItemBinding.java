package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

public class ComposeSlotItemBinding extends ComposeSlotBinding {

    @Nullable
    private static final androidx.databinding.i_2.i_3 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ComposeSlotItemBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // One slot: the ComposeView is the root, so there is no id map.
        this(bindingComponent, root, androidx.databinding.i_2.v(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ComposeSlotItemBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ComposeView) bindings[0]
        );
        // The root's tag is cleared because the root is also the exposed ComposeView.
        this.composeView.setTag(null);
        F(root);
        s();
    }


    @Override
    public boolean q() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void s() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        D();
    }
        @Override
    public boolean H(int variableId, @Nullable Object variable)  {
            // Every variable id is accepted, but nothing is stored.
            return true;
    }
        @Override
    protected void h() {
        // There are no views to update, so the pass only clears the flags and q() then reports
        // false.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
