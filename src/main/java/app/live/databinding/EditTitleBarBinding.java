/*
 * Binds a title-bar layout to direct view references, with no data variables to apply. The public
 * constructor has mapBindings fill a 6-slot array: slot 0 gets the root and slots 1 to 5 get the
 * views whose ids are listed in sViewsWithIds. The private constructor then hands slots 1 to 5 to
 * EditBinding and keeps slot 0 itself. The dirty-flag methods only track whether a rebind is
 * pending, because executeBindings has nothing to write into the views.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.live.R;

public class EditTitleBarBinding extends EditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, for example R.id.tvConfirm to slot 4,
     * which the private constructor later casts to TextView.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvConfirm, 4);
        sViewsWithIds.put(R.id.editText, 5);
    }
    /**
     * Starts non-zero so hasPendingBindings reports true until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public EditTitleBarBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots are needed: slot 0 for the root plus the five ids 1 to 5 in sViewsWithIds. A
        // larger id slot in the map would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and stores nothing, so callers never see a rejection.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no variables or observed fields, a rebind only clears the pending flag, for example
        // from 1 back to 0 after invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private EditTitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the parent constructor takes them (5, 2, 1, 4, 3), not
        // in slot order. The zero tells ViewDataBinding that no observable fields are tracked.
        super(bindingComponent, root, 0
                , (EditText) bindings[5], (ImageView) bindings[2], (ConstraintLayout) bindings[1]
                , (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried while mapBindings found it; setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
