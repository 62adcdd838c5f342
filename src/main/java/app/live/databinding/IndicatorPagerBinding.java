/*
 * Binds a layout whose root is a rounded constraint layout containing a MagicIndicator and a
 * ViewPager2, with no data variables. mapBindings fills a 3-slot array: slot 0 holds the root, and
 * slots 1 and 2 hold the indicator and pager found by id. The private constructor passes slots 1
 * and 2 to the base class and keeps slot 0. The remaining methods only track a pending-rebind
 * flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.km.core.view.round.RoundConstraintLayout;
import com.km.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorPagerBinding extends IndicatorPagerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the slot for each id: R.id.indicator to 1 and R.id.viewPager to 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * Non-zero at creation so a pending rebind is reported before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final RoundConstraintLayout rootLayout;

    public IndicatorPagerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root at 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for any id without storing anything, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; there are no expressions to evaluate into the views.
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
        // Marks the binding dirty and then asks ViewDataBinding to schedule executeBindings, which
        // clears the flag again.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private IndicatorPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to MagicIndicator and slot 2 to ViewPager2. The zero observed-field count
        // matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (MagicIndicator) bindings[1], (ViewPager2) bindings[2]);
        // The root is typed as RoundConstraintLayout here. Inflating a layout whose root is
        // another type would fail this cast.
        this.rootLayout = (RoundConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and requests the first rebind.
        invalidateAll();
    }


}
