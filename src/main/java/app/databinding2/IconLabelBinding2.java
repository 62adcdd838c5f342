/*
 * Binds a layout whose ConstraintLayout root holds an icon inside a RelativeLayout, a label and a
 * red point image, with no data variables. mapBindings fills a five-slot array: the root at slot 0
 * and the four ids from sViewsWithIds at slots 1 to 4. The private constructor casts those slots
 * into the base class fields, and the dirty flag only tracks whether a rebind is pending, since
 * executeBindings changes no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;

public class IconLabelBinding2 extends IconLabelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;

    public IconLabelBinding2(DataBindingComponent _bindingComponent, View _root) {
        // Size 5 is the root plus the four registered ids, one above the highest slot used.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    static {
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // rlIcon takes slot 1 even though the base constructor receives it last; the slot numbers,
        // not the declaration order, decide which cast reads which view.
        viewIds.put(R.id.rlIcon, 1);
        viewIds.put(R.id.icon, 2);
        viewIds.put(R.id.label, 3);
        viewIds.put(R.id.redPoint, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true, without storing the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to zero is all this does, which clears hasPendingBindings.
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
            // Locked so the flag write and the read in hasPendingBindings stay consistent across
            // threads.
            this.mDirtyFlags = 1;
        }
        // Called after the lock is released so the base class can schedule executeBindings.
        requestRebind();
    }

    private IconLabelBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_bindingComponent, _root, 0, (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (RelativeLayout) bindings[1]);
        // The -1 seed is immediately replaced by 1 in invalidateAll, leaving one pending rebind
        // after construction.
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the mapping tag on the root before setRootTag attaches this binding to the root
        // view.
        constraintLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observed change ever triggers a rebind.
        return false;
    }
}
