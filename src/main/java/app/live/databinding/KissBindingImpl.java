/*
 * Binds a layout with a ConstraintLayout root and five children looked up by id. The public
 * constructor gets a six-slot array from mapBindings: slot 0 is the root and slots 1 to 5 are the
 * views in the static table. The private constructor hands those views to the base class. There
 * are no variables or expressions, so a binding pass only resets the dirty flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.WrapSVGAImageView;
import com.km.live.R;

public class KissBindingImpl extends KissBinding {
    private static final ViewDataBinding.IncludedLayouts sparseIds = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set so a binding pass is pending from the start.
     */
    private long dirtyFlags = -1L;

    static {
        // Changing a number here means changing the matching cast in the private constructor, and
        // each number must stay below the count of 6.
        viewIds.put(R.id.svgaAnim, 1);
        viewIds.put(R.id.ivClose, 2);
        viewIds.put(R.id.clKiss, 3);
        viewIds.put(R.id.tvKissText, 4);
        viewIds.put(R.id.tvKissPriceText, 5);
    }

    public KissBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sparseIds, viewIds));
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

    private KissBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call takes views in field order, not slot order: container is slot 3,
        // closeButton 2, svgaView 1, kissPriceText 5 and kissText 4.
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (ImageView) bindings[2], (WrapSVGAImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
