/*
 * Binds a layout whose root is a ConstraintLayout and whose only looked-up child is the banner
 * view. The public constructor asks ViewDataBinding.mapBindings for a two-slot array: slot 0 is
 * the root and slot 1 is the view with id banner. The private constructor casts those slots into
 * the fields. There are no variables or expressions, so a binding pass only clears the dirty flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.live.R;
import com.km.live.view.banner.LiveMainBannerLayout;

public class BannerBindingImpl extends BannerBinding {
    private static final ViewDataBinding.IncludedLayouts bindingIds = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true at once; invalidateAll then
     * sets it to 1 and executeBindings to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // The value is the slot index in the array from mapBindings; it must match the bindings[1]
        // cast below and stay below the count of 2.
        viewIds.put(R.id.banner, 1);
    }

    public BannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, bindingIds, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private BannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LiveMainBannerLayout) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
