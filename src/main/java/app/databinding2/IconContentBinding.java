/*
 * Binds a layout whose ConstraintLayout root holds an icon, a content text and a line view, with
 * no data variables and no observable fields. The public constructor has mapBindings fill a
 * four-slot array, using sViewsWithIds to put the three id'd views at slots 1 to 3, and the
 * private constructor casts those slots into the base fields. mDirtyFlags only records whether a
 * rebind is pending, because executeBindings writes nothing to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class IconContentBinding extends IconContentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public IconContentBinding(DataBindingComponent _bindingComponent, View _root) {
        // The size 4 counts the root at slot 0 plus the three ids in the static block; it must
        // stay one above the highest slot in sViewsWithIds.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    static {
        // Maps each view id to its slot in the bindings array; the private constructor reads
        // exactly these slots.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.content, 2);
        viewIds.put(R.id.line, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind; no view property is set.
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
            // Taken under the instance lock so this write and the read in hasPendingBindings don't
            // interleave across threads.
            this.mDirtyFlags = 1;
        }
        // Runs outside the lock; the base class uses it to schedule executeBindings.
        requestRebind();
    }

    private IconContentBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (HSingTextXView) bindings[2], (ImageView) bindings[1], (View) bindings[3]);
        // Starts at -1 (all bits set), but invalidateAll below overwrites it with 1, so a new
        // binding reports a pending rebind until executeBindings runs.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Drops the tag the root carried for view mapping, before setRootTag stores this binding
        // on the root view.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers zero local fields, so no field change ever asks for a rebind.
        return false;
    }
}
