/*
 * Binds this layout with a 4-slot array whose slot 0 is a LinearLayout root, unlike the
 * ConstraintLayout roots of the sibling bindings. The constructor fills the three base fields,
 * tags the root and requests a first rebind, which only clears mDirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.km.tim.R;

public class FragmentNewsBindingImpl extends FragmentNewsBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    /**
     * Held so its tag can be cleared in the constructor.
     */
    private final LinearLayout mRootLayout;

    static {
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.tvReLoginTips, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }

    public FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentNewsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // toolBar, tvReLoginTips and viewpager come from slots 1, 2 and 3, the same order as in
        // sViewsWithIds.
        super(bindingComponent, root, 0, (ComposeView) bindings[1], (TextView) bindings[2],
                (ViewPager) bindings[3]);
        // If the root were not a LinearLayout this cast would throw ClassCastException at
        // construction.
        mRootLayout = (LinearLayout) bindings[0];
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
            // Writing 1 replaces any earlier value, including the initial -1.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
