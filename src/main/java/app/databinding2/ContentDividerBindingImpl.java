/*
 * Binds this layout through a 3-slot array: mapBindings fills slot 0 with the ConstraintLayout
 * root and slots 1 and 2 with the ids in sViewsWithIds. The constructor casts those slots, tags
 * the root with this binding and marks it dirty; executeBindings then only clears the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class ContentDividerBindingImpl extends ContentDividerBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.divider, 2);
    }

    public ContentDividerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContentDividerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 1 (R.id.content) must be an HSingTextXView or this cast throws ClassCastException;
        // slot 2 is accepted as any View.
        super(bindingComponent, root, 0, (HSingTextXView) bindings[1], (View) bindings[2]);
        mRootLayout = (ConstraintLayout) bindings[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables or expressions exist, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were given to the base constructor, so every field change is reported
        // as not handled.
        return false;
    }
}
