/*
 * Binds a layout whose one indexed view, R.id.label, is handed to LabelBindingBase as labelView.
 * The public constructor lets mapBindings fill a two-slot array, and the private one casts slot 1,
 * clears the root's tag, registers the binding on the root and calls invalidateAll. With no
 * variables, executeBindings only resets dirtyFlags, so hasPendingBindings turns false after the
 * first rebind.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.live.R;

public class LabelBinding extends LabelBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.label, 1);
    }
    private final ConstraintLayout rootView;
    private long dirtyFlags = -1;
    public LabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    private LabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        // Must come before setRootTag: rootView is bindings[0], the root, so the reverse order
        // would wipe the tag just stored.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
