/*
 * Locates twelve views by id under a ConstraintLayout root and passes them to RefreshListBinding's
 * constructor. It declares no variables or observed fields, so every rebind pass only zeroes the
 * dirty flags. The binding reports pending work from construction until that first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.R;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.LoadingDialogView;

public class WinkListBinding extends RefreshListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id has a fixed slot from 1 to 12. Slot 0 is the root, so mapBindings uses 13 slots, and
     * a new id needs both an entry here and a larger count.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.llTotal, 2);
        sViewsWithIds.put(R.id.tvSendWink, 3);
        sViewsWithIds.put(R.id.tvSendWinkText, 4);
        sViewsWithIds.put(R.id.tvReceiveWink, 5);
        sViewsWithIds.put(R.id.tvReceiveWinkText, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.emptyView, 9);
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.recycler, 11);
        sViewsWithIds.put(R.id.loadingView, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public WinkListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WinkListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RefreshListBinding's parameters, not slot order. rootLayout receives
        // slot 10, the view with id content, while the actual root stays in slot 0 as mboundView0.
        // toolBar gets slot 1, and the four send and receive text views take slots 5, 6, 3 and 4
        // in that order.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[10]
                , (EmptyView) bindings[9]
                , (View) bindings[7]
                , (LinearLayout) bindings[2]
                , (LoadingDialogView) bindings[12]
                , (RecyclerView) bindings[11]
                , (HSingSwipeRefreshLayout) bindings[8]
                , (View) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // The actual root is held privately. Its tag is cleared and setRootTag then stores this
        // binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
     * Sets one dirty bit and schedules a rebind, which only clears it again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
        /**
         * Returns true for every id without storing anything.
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
