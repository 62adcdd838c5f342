/*
 * Binds the image grid cell layout onto ImageGridItemBaseBinding. mapBindings walks the inflated
 * cell into a five-slot array, with the root at slot 0 and four id-mapped views after it. The
 * private constructor casts the slots into the base fields and keeps the root ConstraintLayout
 * privately. Nothing is data-bound, so invalidateAll and executeBindings only set and clear the
 * dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class ImageGridItemBinding extends ImageGridItemBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.img, 1);
        // The id ivCheck is read as a TextView from slot 2 and stored as tvCheck, so the layout
        // must declare a TextView, or a subclass of it, under this id.
        sViewsWithIds.put(R.id.ivCheck, 2);
        sViewsWithIds.put(R.id.mdeiaType, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ImageGridItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ImageGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapping has read it; setRootTag below then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
