/*
 * Binds a filter item layout whose only variable is a click listener. Setting it through
 * setVariable or setClickListener stores it in the inherited clickListener field, raises flag 0x1
 * and requests a rebind. executeBindings then copies the listener onto rightIcon. invalidateAll
 * raises flag 0x2 instead, and a pass reapplies the listener for either flag.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class ClickableFilterItemBinding extends ImageTripleBindingBase {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 has no entry here, so mapBindings has to fill it from the view's binding tag
        // rather than from an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.filterSelected, 3);
        sViewsWithIds.put(R.id.name, 4);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public ClickableFilterItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 5 slots: the root at 0, the tag-mapped view at 1 and the three ids at 2 to 4.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }
    private ClickableFilterItemBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
            , (android.widget.ImageView) bindings[2] // bg
            , (android.widget.ImageView) bindings[3] // filterSelected
            , (android.widget.ImageView) bindings[1]
            , (com.km.core.view.HSingTextXView) bindings[4] // name
            );
        // rightIcon's tag is reset to null after mapping, in the same way as the root's below.
        this.rightIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (app.live.BindingPropertyIds.clickListener == variableId) {
            // A listener of another type throws ClassCastException here. A null passes the cast,
            // and the next pass then clears the listener on rightIcon.
            setClickListener((View.OnClickListener) variable);
        }
        else {
            // Any id other than clickListener returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
            // pass.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(app.live.BindingPropertyIds.clickListener);
        // Schedules executeBindings, which applies the new listener.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock the setter uses. A listener set after
        // this block raises a fresh flag and requests another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copy broadcast value into a local variable in case it gets mutated by another thread.
        View.OnClickListener localClickListener = this.clickListener
;
        // 0x3 covers both flags. After invalidateAll alone the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the listener is applied; with neither flag set, rightIcon is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rightIcon.setOnClickListener(localClickListener);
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
            // Assignment drops a pending 0x1 without effect on the result, since 0x2 passes the
            // same 0x3 test.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
