/*
 * Fills the main screen binding from an inflated root and runs the binding cycle. The layout has
 * no variables, so executeBindings only clears the pending state. The root ConstraintLayout at
 * slot 0 goes into the public rootLayout base field, so this class needs no private root field of
 * its own. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the object
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public class MainPageBindingImpl extends MainPageBinding  {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so these four mapped ids need the array size of 5
        // passed to mapBindings.
        viewIdMap.put(R.id.viewpager, 1);
        viewIdMap.put(R.id.bottom_nav, 2);
        viewIdMap.put(R.id.compose_view_global_notice, 3);
        viewIdMap.put(R.id.compose_view_flash_dating, 4);
    }
    private long dirtyFlags = -1L;
    public MainPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private MainPageBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (com.quavovo.solrivo.function.main_page.BottomNavigationBarView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (androidx.compose.ui.platform.ComposeView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // The super call has already set rootLayout from slot 0, so the root can be untagged
        // before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // rebind after listeners are registered
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
