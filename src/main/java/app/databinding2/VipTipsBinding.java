/*
 * Binds a layout whose ConstraintLayout root holds two text views, with no data variables.
 * mapBindings fills a three-slot array: the root at 0, tvVipTips at 1 and tvVip at 2, as set in
 * sViewsWithIds. The private constructor passes those slots to VipTipsBaseBinding in its
 * tvVip-first order. mDirtyFlags only marks a pending rebind, and executeBindings just clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;

public class VipTipsBinding extends VipTipsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public VipTipsBinding(DataBindingComponent _bindingComponent, View _root) {
        // Three slots: the root plus two ids, one above the highest slot registered.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // tvVipTips takes slot 1 and tvVip slot 2, the reverse of the base constructor's parameter
        // order.
        viewIds.put(R.id.tvVipTips, 1);
        viewIds.put(R.id.tvVip, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id gets true back; the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the complete rebind; neither text view is written.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Locked so hasPendingBindings reads a consistent flag.
            this.mDirtyFlags = 1;
        }
        // Outside the lock; the base class schedules executeBindings through it.
        requestRebind();
    }

    private VipTipsBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 2 goes first for tvVip and slot 1 second for tvVipTips; both are TextView casts, so
        // swapping them would compile but exchange the views.
        super(_bindingComponent, _root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // The -1 seed becomes 1 in invalidateAll, leaving a pending rebind after construction.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Removes the mapping tag from the root so setRootTag can store this binding on it.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
