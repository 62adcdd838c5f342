/*
 * Binds a layout whose ConstraintLayout root holds time, label, content and jump text views plus a
 * viewline View, with no data variables. mapBindings fills a six-slot array with the root at 0 and
 * the five ids from sViewsWithIds at 1 to 5. The private constructor casts those slots into
 * TimeLabelBaseBinding's alphabetical parameter order. mDirtyFlags only marks whether a rebind is
 * pending, since executeBindings writes nothing to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;

public class TimeLabelBinding extends TimeLabelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public TimeLabelBinding(DataBindingComponent _bindingComponent, View _root) {
        // Six slots: the root plus five ids, one above the highest slot in the table.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // These slot numbers follow the layout's id order, not the order of the base constructor's
        // parameters.
        viewIds.put(R.id.tvTime, 1);
        viewIds.put(R.id.tvLabel, 2);
        viewIds.put(R.id.tvContent, 3);
        viewIds.put(R.id.viewline, 4);
        viewIds.put(R.id.tvJump, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and keeps nothing.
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
            // The rebind consists only of clearing this flag.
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
            // The instance lock keeps this write and the hasPendingBindings read from
            // interleaving.
            this.mDirtyFlags = 1;
        }
        // After the lock is released, the base class schedules executeBindings.
        requestRebind();
    }

    private TimeLabelBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Reads slots 3, 5, 2, 1 for tvContent, tvJump, tvLabel, tvTime, then slot 4 for viewline;
        // the four TextView casts must stay in this order to bind the right labels.
        super(_bindingComponent, _root, 0, (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (View) bindings[4]);
        // Overwritten with 1 by invalidateAll, so one rebind is pending after construction.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's mapping tag before setRootTag attaches this binding.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
}
