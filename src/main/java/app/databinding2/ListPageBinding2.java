/*
 * Wires a list page layout with a tool bar, swipe refresh layout, empty view, content container,
 * recycler and loading view. mapBindings fills a seven-slot array, and the constructor casts slots
 * 1 to 6 into the base class and keeps slot 0 as the root. With no variables or observables,
 * executeBindings only clears the dirty flag that invalidateAll set, so all view state comes from
 * code outside the binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class ListPageBinding2 extends ListPageBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tool_bar, 1);
		sViewsWithIds.put(R.id.refreshLayout, 2);
		sViewsWithIds.put(R.id.emptyView, 3);
		sViewsWithIds.put(R.id.content, 4);
		sViewsWithIds.put(R.id.recycler, 5);
		sViewsWithIds.put(R.id.loadingView, 6);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout6;

	public ListPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	private ListPageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base constructor's order, not slot order. The ConstraintLayout from
		// R.id.content (slot 4) comes first, and the tool bar View from R.id.tool_bar (slot 1)
		// comes last.
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
			, (com.km.core.view.EmptyView) bindings[3]
			, (com.km.core.view.LoadingDialogView) bindings[6]
			, (androidx.recyclerview.widget.RecyclerView) bindings[5]
			, (com.km.core.view.HSingSwipeRefreshLayout) bindings[2]
			, (android.view.View) bindings[1]
			);
		this.rootLayout6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout6.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
					mDirtyFlags = 0x1L;
				}
		requestRebind();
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
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields: nothing to rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
