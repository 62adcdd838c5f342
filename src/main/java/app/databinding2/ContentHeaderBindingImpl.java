/*
 * Binds this layout through a 3-slot array from mapBindings, with slot 0 the root
 * ConstraintLayout, slot 1 R.id.content and slot 2 R.id.header. Because no variables exist, each
 * rebind just resets mDirtyFlags, which hasPendingBindings and invalidateAll share under the
 * instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.km.tim.R;

public class ContentHeaderBindingImpl extends ContentHeaderBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.header, 2);
    }

    public ContentHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContentHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The content field is itself a ConstraintLayout but comes from slot 1, a separate view
        // from the root in slot 0.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (RecyclerView) bindings[2]);
        mRootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id; the value is dropped.
        return true;
    }
}
