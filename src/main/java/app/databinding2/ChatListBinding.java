/*
 * Binds the chat list layout onto ChatListBaseBinding. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a six-slot array, and the private one
 * casts each slot onto a base field. The layout has no variables or expressions, so the bind cycle
 * only moves a dirty flag: invalidateAll sets it and schedules executeBindings, which clears it
 * without touching any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.km.tim.R;

public class ChatListBinding extends ChatListBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the bindings array, with slot 0 taken by the root. For
     * example, R.id.recycler maps to 4, so that view comes back as bindings[4] and is stored as
     * recyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.loadingView, 5);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so hasPendingBindings is true even before the first invalidateAll; 0 means
     * nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public ChatListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (com.km.core.view.EmptyView) bindings[2]
                , (com.km.core.view.LoadingDialogView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.km.core.view.HSingSwipeRefreshLayout) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
