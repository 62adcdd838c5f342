/*
 * Concrete user head binding. mapBindings fills four slots, and the private constructor passes all
 * of them, root included, to the base class, so this class keeps no root field of its own. No
 * variables are bound, and the dirty flags only track whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.km.solrivo.R;

public class UserHeadNickItemBinding extends UserHeadNickBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the bindings[n] casts in the private constructor: portrait
        // 1, nick layout 2, atIcon 3.
        sViewsWithIds.put(R.id.iv_portrait, 1);
        sViewsWithIds.put(R.id.nick_layout, 2);
        sViewsWithIds.put(R.id.ivAt, 3);
    }


    private long mDirtyFlags = -1;


    public UserHeadNickItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the root at slot 0 plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private UserHeadNickItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base order is atIcon, portrait, nickLayout, root, hence slots 3, 1, 2, 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[1]
            , (com.quavovo.solrivo.widgets.views.NickLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // this.root is the base-class field set just above; the bare root on the next call is the
        // View parameter, which shadows it.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
