/*
 * Binds a layout with a ViewPager2 and a BannerIndicator under a ConstraintLayout root and passes
 * both views to BannerBindingBase. mapBindings fills a three-slot array, and the private
 * constructor picks views out of it by index. That constructor then clears the root's tag,
 * registers this binding on the root and calls invalidateAll. Rebinds have nothing to apply and
 * only reset dirtyFlags.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.indicator.BannerIndicator;
import com.km.live.R;

public class BannerBinding2 extends BannerBindingBase {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.viewPager, 1);
        viewIdMap.put(R.id.indicator, 2);
    }
    private final ConstraintLayout rootView;
    private long dirtyFlags = -1;
    public BannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 for the root, 1 for R.id.viewPager and 2 for R.id.indicator, per
        // viewIdMap.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    private BannerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indicator at index 2 is passed before the pager at index 1, matching
        // BannerBindingBase's parameter list rather than the map's order.
        super(bindingComponent, root, 0
            , (BannerIndicator) bindings[2]
            , (ViewPager2) bindings[1]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
