package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

public class ComposeHostBinding extends ComposeContainerBinding {

    @Nullable
    private static final androidx.databinding.i_2.i_3 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public ComposeHostBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root) {
        // One slot: the ComposeView is the root itself, so no id map is needed.
        this(bindingComponent, root, androidx.databinding.i_2.v(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ComposeHostBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ComposeView) bindings[0]
        );
        // Only the root is held, so its tag is the only one cleared.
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
            // Accepts every variable id and stores nothing, since this layout has no bound
            // variables.
            return true;
    }
        @Override
    protected void h() {
        // There is nothing to apply. The pass only clears the flags so that q() reports false.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
