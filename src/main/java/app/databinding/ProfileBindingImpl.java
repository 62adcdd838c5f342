/*
 * Builds the profile binding from an inflated root. mapBindings gathers the root plus five
 * id-mapped views into a six-slot array, the private constructor casts each slot into the base
 * fields, and invalidateAll schedules the first rebind. There are no variables, so executeBindings
 * only resets dirtyFlags, which every method touches under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public class ProfileBindingImpl extends ProfileBinding  {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * These slots drive the casts below. For example, tool_bar at slot 1 becomes toolBar and
     * rivAvatar at slot 2 becomes avatarView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tool_bar, 1);
        viewIdMap.put(R.id.rivAvatar, 2);
        viewIdMap.put(R.id.tvNick, 3);
        viewIdMap.put(R.id.tab_view, 4);
        viewIdMap.put(R.id.viewpager, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (com.km.core.view.RoundImageView1) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later. The
        // root's layout tag is cleared first because mapBindings has already used it.
        setRootTag(root_);
        // rebind after listeners are registered
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // 0x1 is the only flag bit this binding uses, so any rebind after this point does the
        // whole, trivial, binding pass.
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
