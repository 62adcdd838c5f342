/*
 * Builds a binding over an array of root views whose single mapped view is a TextureView.
 * mapBindings fills a one-slot array from the roots. The private constructor passes roots[0] as
 * the root and slot 0 to TextureBinding, then clears the texture view's tag, stores this binding
 * on all roots and calls invalidateAll.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreviewTextureBinding extends TextureBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is given, so nothing is found by id, and the single slot holds the TextureView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, so a bind is pending from creation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PreviewTextureBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds));
    }
    private PreviewTextureBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as this binding's root, and the TextureView from slot 0 fills the
        // inherited textureView field used on the next line.
        super(bindingComponent, roots[0], 0
            , (android.view.TextureView) bindings[0]
            );
        this.textureView.setTag(null);
        // The array overload tags every root with this binding, not only roots[0].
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
            // Nonzero flags report a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and value without storing them.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; the texture view is not touched.
            mDirtyFlags = 0;
        }
    }
}
