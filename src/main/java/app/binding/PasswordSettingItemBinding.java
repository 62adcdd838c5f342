/*
 * Locates nine views by id under a ConstraintLayout root and passes them to
 * PasswordSettingBinding's constructor. It declares no variables or observed fields, so every
 * rebind only clears the dirty flags. hasPendingBindings is true from construction until the first
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.R;
import com.km.core.composewidget.SwitchButtonView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;
import com.km.core.view.edit.PasswordEditText;

public class PasswordSettingItemBinding extends PasswordSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 9. Slot 0 is kept for the root, which is why mapBindings
     * is asked for 10 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.itemLayout, 1);
        sViewsWithIds.put(R.id.itemLabel, 2);
        sViewsWithIds.put(R.id.itemSubLabel, 3);
        sViewsWithIds.put(R.id.item_switch, 4);
        sViewsWithIds.put(R.id.tvSetPw, 5);
        sViewsWithIds.put(R.id.passwordEdit, 6);
        sViewsWithIds.put(R.id.tvCancel, 7);
        sViewsWithIds.put(R.id.tvConfirm, 8);
        sViewsWithIds.put(R.id.loadingView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PasswordSettingItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must stay one above the highest index in sViewsWithIds, or mapBindings
        // would have no slot for that view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PasswordSettingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 9, the
        // loading view, goes fifth, and slot 5, tvSetPw, goes last. Adding a view means a new id
        // entry, a larger slot count and an argument at the matching position.
        super(bindingComponent, root, 0
                , (HSingTextXView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (HSingTextXView) bindings[3]
                , (SwitchButtonView) bindings[4]
                , (LoadingDialogView) bindings[9]
                , (PasswordEditText) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it is found, then setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    /**
     * Sets one dirty bit and schedules a rebind. The pass that follows has nothing to bind and
     * simply clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
        /**
         * Returns true for any id without storing anything.
         */
        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
        }

        @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
