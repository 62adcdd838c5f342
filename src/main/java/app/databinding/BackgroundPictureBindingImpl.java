/*
 * Fills the background-picture binding from an already inflated root view and runs the binding
 * cycle. The layout has no variables or expressions, so a rebind only clears the pending state.
 * The public constructor gathers the views into an array through mapBindings and the static id
 * map, and the private constructor casts each slot into its base field. invalidateAll,
 * hasPendingBindings and executeBindings share dirtyFlags under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.solrivo.R;

public class BackgroundPictureBindingImpl extends BackgroundPictureBinding  {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 is the root, so ids mapped to
     * 1 through 5 need the array size of 6 passed below.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.frameLayout, 1);
        viewIdMap.put(R.id.top_view, 2);
        viewIdMap.put(R.id.llOpt, 3);
        viewIdMap.put(R.id.tv_take_photos, 4);
        viewIdMap.put(R.id.tv_select_photos, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;
    public BackgroundPictureBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private BackgroundPictureBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Arguments follow the base constructor order, not the slot order. For example,
        // optionsLayout comes from slot 3 (llOpt) and topView from slot 2.
        super(bindingComponent, root_, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already used the root's tag, so it is cleared here. setRootTag then
        // attaches this binding to the root so the binding can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // rebind after listeners are registered
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Holding the lock keeps this write from interleaving with the read-and-reset in
        // executeBindings.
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
