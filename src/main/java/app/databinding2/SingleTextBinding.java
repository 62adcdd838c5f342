/*
 * Binds a layout whose ConstraintLayout root holds a single HSingTextXView, with no data
 * variables. mapBindings fills a two-slot array with the root at slot 0 and the text view at slot
 * 1. The private constructor passes slot 1 to the TextViewBaseBinding constructor. mDirtyFlags
 * only records whether a rebind is pending, because executeBindings leaves the view alone.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class SingleTextBinding extends TextViewBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public SingleTextBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two slots: the root at 0 and the one registered id at 1.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // The only id'd view; the private constructor reads slot 1 for it.
        viewIds.put(R.id.text, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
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
            // Only zeroes the flag; the text view is not written.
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
            // Under the lock so hasPendingBindings sees a consistent value.
            this.mDirtyFlags = 1;
        }
        // Outside the lock; the base class schedules executeBindings from here.
        requestRebind();
    }

    private SingleTextBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Casts slot 1 to HSingTextXView; the root in slot 0 is handled on the next lines.
        super(_bindingComponent, _root, 0, (HSingTextXView) bindings[1]);
        // The -1 seed becomes 1 in invalidateAll, so a rebind is pending from the start.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Drops the mapping tag so setRootTag can store this binding on the root.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
