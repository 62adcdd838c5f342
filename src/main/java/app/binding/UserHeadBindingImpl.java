/*
 * Finds the avatar, nickname and choose views once through mapBindings and hands them to
 * UserHeadBinding; the only state is a dirty flag that a rebind clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.R;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public class UserHeadBindingImpl extends UserHeadBinding  {

    // Views
    @NonNull
    private final ConstraintLayout rootLayout;


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot; the root takes slot 0, so there are four slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickLayout, 2);
        sViewsWithIds.put(R.id.ivChoose, 3);
    }

    // Local Fields
    private long mDirtyFlags = -1L;

    public UserHeadBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private UserHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nickLayout view sits in slot 2 and the ivChoose view in slot 3, so the casts read
        // slots 1, 3, 2 to match the avatar, choose icon, nickname order.
        super(bindingComponent, root, 0
                , (UserHeadView) bindings[1]
                , (ImageView) bindings[3]
                , (HSingTextXView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flag.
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


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated because nothing is bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Accepts any id and stores nothing.
        return true;
    }


}
