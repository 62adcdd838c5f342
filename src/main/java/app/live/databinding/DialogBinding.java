/*
 * Binds a dialog layout with a title, a text and a close button, which it passes to
 * TitleTextCloseBinding, and keeps the ConstraintLayout root itself. No data is bound: the flag
 * word only records that invalidateAll asked for a pass, and executeBindings clears it.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.km.live.R;

public class DialogBinding extends TitleTextCloseBinding {

    @Nullable private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes
;    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tvTitle, ivClose and tvText land in slots 1, 2 and 3; the constructor reads them back in
        // the order 2, 3, 1.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.tvText, 3);
    }
    // views
    @NonNull private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // runtime
    @NonNull private long mDirtyFlags = -1;

    public DialogBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 4 slots: the root plus three ids.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Arguments follow the base order (closeButton, text, title), not slot order. Slots 1 and
        // 3 are both TextView, so swapping them still compiles but puts the wrong view in each
        // field.
        super(component, root, 0
            , (android.widget.ImageView) bindings[2] // closeButton
            , (android.widget.TextView) bindings[3] // text
            , (android.widget.TextView) bindings[1] // title
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so that the first rebind is scheduled only after all fields are set.
        invalidateAll();
    }
    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts any id and stores nothing, since no variable fields exist here.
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
            // 0x1 is the only flag used, so assignment is enough.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
