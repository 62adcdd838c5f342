/*
 * Finds the three guard-level views once through mapBindings and passes them to GuardLevelBinding;
 * with no variables or observed fields, a rebind only clears mDirtyFlags.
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
import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.view.HSingTextXView;

public class GuardLevelBindingImpl extends GuardLevelBinding {

    // Views
    @NonNull
    private final ConstraintLayout rootLayout;


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view id to array slot; slot 0 is the root, so mapBindings is asked for four slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.tvGuardLevel, 3);
    }

    // Local Fields
    private long mDirtyFlags = -1L;

    public GuardLevelBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GuardLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By slot: the content view (2) becomes nameText, frame (1) becomes icon and tvGuardLevel
        // (3) becomes guardLevel.
        super(bindingComponent, root, 0
                , (HSingTextXView) bindings[2]
                , (ImageView) bindings[1]
                , (GuardLevelView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with flag 1 and requests a rebind, so hasPendingBindings is true
        // until executeBindings runs.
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


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Claims every variable id as handled without storing the value.
        return true;
    }


}
