/*
 * Resolves the icon-label layout's root ConstraintLayout and its two id-tagged views, passes the
 * icon and label to IconLabelBinding and marks the binding dirty. With no variables, a binding
 * pass only resets the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;

public class IconLabelBindingImpl extends IconLabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    public IconLabelBindingImpl(DataBindingComponent DataBindingComponent, View view) {
        // 3 slots: the root at 0, ivIcon at 1 and label at 2.
        this(DataBindingComponent, view, ViewDataBinding.mapBindings(DataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private IconLabelBindingImpl(DataBindingComponent DataBindingComponent, View view, Object[] objArr) {
        // Slot 1 must hold an ImageView and slot 2 a TextView, or the casts throw
        // ClassCastException.
        super(DataBindingComponent, view, 0, (ImageView) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        // Clears the root's inflation tag before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.label, 2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields: nothing to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock; no view values are set.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings runs after the latest invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules the pass via the base class.
        requestRebind();
    }

    /**
     * Returns true for any id and ignores obj.
     */
    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
