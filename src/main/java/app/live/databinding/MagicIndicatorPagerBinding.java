/*
 * Binds a layout that pairs a MagicIndicator with a ViewPager2 under a RoundConstraintLayout root,
 * passing the two to MagicIndicatorBindingBase. No data is bound, so the one dirty flag only marks
 * a pass as pending until executeBindings clears it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class MagicIndicatorPagerBinding extends MagicIndicatorBindingBase {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    @NonNull private final com.km.core.view.round.RoundConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public MagicIndicatorPagerBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 3 slots: the root, the indicator and the pager.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }
    private MagicIndicatorPagerBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are passed in table order, 1 then 2, with no reordering.
        super(component, root, 0
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1] // indicator
            , (androidx.viewpager2.widget.ViewPager2) bindings[2] // viewPager
            );
        // Slot 0 must be a RoundConstraintLayout, not a plain ConstraintLayout; a root of any
        // other type fails this cast.
        this.rootLayout = (com.km.core.view.round.RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass is scheduled after the fields are set.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to apply and only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
