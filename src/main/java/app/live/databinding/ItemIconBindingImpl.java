/*
 * Binds an item layout in which one image receives a click listener through data binding.
 * setClickListener stores the listener, marks bit 1 dirty, notifies observers and asks for a
 * rebind. invalidateAll marks bit 2. executeBindings takes and clears the flags under the lock,
 * then sets the stored listener on the action image if either bit was set. The private constructor
 * hands the views found by mapBindings to the base fields.
 */
package app.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.live.BindingPropertyIds;

import com.km.core.view.HSingTextXView;
import com.km.live.R;

public class ItemIconBindingImpl extends ItemIconBinding {
    private static final ViewDataBinding.IncludedLayouts sparseBindings = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Only icon and name are looked up by id here. Slot 0 is the root, and slot 1, cast to the
        // action image below, has no entry in this table. The count of 4 given to mapBindings must
        // cover all four slots.
        viewIds.put(R.id.icon, 2);
        viewIds.put(R.id.name, 3);
    }

    public ItemIconBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sparseBindings, viewIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller the variable does not belong to this
        // binding.
        if (BindingPropertyIds.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingPropertyIds.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // bit 1: click listener changed, bit 2: everything invalidated
        if ((dirtyFlags & 3L) != 0L) {
            // Example: invalidateAll in the constructor leaves the flags at 2, and 2 & 3 is
            // non-zero, so the first pass sets the listener even while it is still null. If only
            // setClickListener ran since the last pass, the flags are 1 and the new listener is
            // applied.
            this.actionView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(dirtyFlags == 0L);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    private ItemIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (HSingTextXView) bindings[3]);
        this.actionView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then queues the first
        // binding pass.
        setRootTag(root);
        invalidateAll();
    }
}
