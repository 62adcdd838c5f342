/*
 * Binds a layout inflated with several top-level roots. The constructors take a View array,
 * mapBindings scans all of the roots into a three-slot array, and slot 0 is kept as the
 * FrameLayout root. Slot 1 (renderer_mini) becomes rendererView and slot 2 (iv_close_live_mini)
 * becomes closeIcon.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.live.R;

public class MiniRendererBindingImpl extends MiniRendererBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.renderer_mini, 1);
        sViewsWithIds.put(R.id.iv_close_live_mini, 2);
    }
    // views
    private final android.widget.FrameLayout frameRoot;

    public MiniRendererBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // roots must be non-empty, since the private constructor reads roots[0].
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private MiniRendererBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The base class gets only roots[0] as its root view, whereas setRootTag below receives
        // the whole array, so each root is tagged with this binding.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.TextureView) bindings[1]
        );
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
        synchronized (this) {
            // Only the flag is cleared; there are no expressions to evaluate, so no view is
            // touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
