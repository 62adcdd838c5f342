/*
 * Binds a gift item layout whose root is a FrameLayout, giving the five id'd views beneath it to
 * GiftItemBaseBinding. No data is bound: invalidateAll sets one flag, executeBindings clears it,
 * and hasPendingBindings reports whether it is set.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class GiftItemBinding extends GiftItemBaseBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow this table. The constructor reads them as 1, 2, 5, 4, 3 to fit the
        // base parameter order.
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.ivGift, 2);
        sViewsWithIds.put(R.id.tvGiftName, 3);
        sViewsWithIds.put(R.id.tvCost, 4);
        sViewsWithIds.put(R.id.ivTag, 5);
    }
    // views
    @NonNull private final android.widget.FrameLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public GiftItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }
    private GiftItemBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // ivTag (slot 5) goes third and tvCost (slot 4) fourth because the base constructor takes
        // tagIcon before costText.
        super(component, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1] // frame
            , (android.widget.ImageView) bindings[2] // giftIcon
            , (android.widget.ImageView) bindings[5] // tagIcon
            , (android.widget.TextView) bindings[4] // costText
            , (android.widget.TextView) bindings[3] // giftNameText
            );
        // The root here is a FrameLayout, unlike the ConstraintLayout roots of the sibling
        // bindings; this cast fails if the layout root changes type.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that the first pass is scheduled only after all fields are assigned.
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
            // 0x1 is the only flag in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
