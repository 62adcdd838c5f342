/*
 * Binds a layout holding one avatar view under a ConstraintLayout root. The public constructor has
 * mapBindings collect the views into an array. The private constructor hands the avatar to
 * UserHeadBaseBinding, tags the root and calls invalidateAll. No variables or observed fields are
 * read, so a rebind only clears dirtyFlags.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.live.R;

public class AvatarItemBinding extends UserHeadBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Index 1 receives the view with R.id.avatar and index 0 is kept for the root, which is why
     * mapBindings below asks for 2 slots.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.avatar, 1);
    }
    private final ConstraintLayout rootView;
    private long dirtyFlags = -1;
    public AvatarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and drops the value, since nothing in this class reads a
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    private AvatarItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UserHeadView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
