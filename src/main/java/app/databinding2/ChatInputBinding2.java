/*
 * Binds a layout whose root is a ConstraintLayout. The public constructor has mapBindings collect
 * the views listed in sViewsWithIds into a four-slot array, and the private constructor passes
 * slots 1 to 3 to the base fields and keeps slot 0 as the root. No variables or observables are
 * bound, so the dirty flag only records whether a rebind was requested: invalidateAll sets it to 1
 * and executeBindings clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.km.tim.R;
import com.km.tim.view.IMChatInputLayout;

public class ChatInputBinding2 extends ChatInputBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; with 4 slots the indices run 0 to 3,
	 * and 0 stays for the root. An id absent from the inflated layout leaves its slot null, and
	 * that null reaches the field.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.imChatInputLayout, 1);
		sViewsWithIds.put(R.id.msgList, 2);
		sViewsWithIds.put(R.id.view, 3);
	}
	// views
	private final ConstraintLayout rootLayout;
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;

	public ChatInputBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private ChatInputBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (IMChatInputLayout) bindings[1], (FrameLayout) bindings[2], (View) bindings[3]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// The root's tag is cleared first, and then setRootTag stores this binding on the root so
		// it can be found from the view.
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
			mDirtyFlags = 0x1L;
		}
		requestRebind();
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
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
