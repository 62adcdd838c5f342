/*
 * Binds a two-view layout, with an image at slot 1 and a text at slot 2. It hands both to
 * GiftIconLabelBinding and keeps the ConstraintLayout root at slot 0. Nothing is bound from data,
 * so the flag cycle only marks and clears a pending pass.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class IconLabelItemBinding extends GiftIconLabelBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.label, 2);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public IconLabelItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 3 slots: the root, icon and label.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }
    private IconLabelItemBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Here slot order and parameter order agree, so no reordering is needed.
        super(component, root, 0
            , (android.widget.ImageView) bindings[1] // icon
            , (android.widget.TextView) bindings[2] // label
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so that the first pass is scheduled once the fields are set.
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
            // A pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings, which includes the time right
        // after construction.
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
            // Single flag, so plain assignment is used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
