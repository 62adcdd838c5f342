/*
 * Binds this layout via a 6-slot array: mapBindings places the ConstraintLayout root in slot 0 and
 * the five id-mapped views in slots 1 to 5, the constructor casts them into the base fields, and
 * invalidateAll sets one dirty bit and requests a rebind. Since nothing is bound to data, the
 * rebind only zeroes the flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.core.view.HSingTextXView;
import com.km.tim.R;

public class EditPageBindingImpl extends EditPageBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    private final ConstraintLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvConfirm, 4);
        sViewsWithIds.put(R.id.editText, 5);
    }

    public EditPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is one root slot plus the five entries in sViewsWithIds; a new mapped id would
        // need both a new entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditPageBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // For example editText is slot 5 (R.id.editText) while toolBar is slot 1 (R.id.toolBar).
        super(bindingComponent, root, 0, (EditText) bindings[5], (ImageView) bindings[2],
                (ConstraintLayout) bindings[1], (TextView) bindings[4], (HSingTextXView) bindings[3]);
        mRootLayout = (ConstraintLayout) bindings[0];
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
        // Any variable id is accepted and ignored.
        return true;
    }
}
