/*
 * Wires a popup layout holding a content text and an arrow image. mapBindings fills a three-slot
 * array, and the constructor passes the ImageView from R.id.arrow (slot 2) and then the TextView
 * from R.id.content (slot 1) to the base class, keeping slot 0 as the root. It binds no data, so
 * executeBindings only clears the dirty flag that invalidateAll set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class PopupArrowBinding extends ImageTextBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.content, 1);
		sViewsWithIds.put(R.id.arrow, 2);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public PopupArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private PopupArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[2]
			, (android.widget.TextView) bindings[1]
			);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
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
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * No observable is ever registered, since the local field count passed up is 0, so there is no
	 * change to react to and no rebind is requested.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
