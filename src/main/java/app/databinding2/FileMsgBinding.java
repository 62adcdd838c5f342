/*
 * Wires the file message layout. mapBindings fills a nine-slot array from the view tree using the
 * id table, and the private constructor casts slots 1 to 8 into the base class fields, keeps slot
 * 0 as the root and registers itself on the root. Nothing is bound from data, so the dirty flag
 * only records whether invalidateAll has run since the last executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class FileMsgBinding extends FileMsgBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * These slot numbers are the indexes the constructor reads. For example, R.id.tv_time at slot
	 * 1 becomes tvTime, the last constructor argument.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tv_time, 1);
		sViewsWithIds.put(R.id.clRevoke, 2);
		sViewsWithIds.put(R.id.tvRevokeText, 3);
		sViewsWithIds.put(R.id.clContent, 4);
		sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
		sViewsWithIds.put(R.id.mIMFileView, 6);
		sViewsWithIds.put(R.id.tvQuote, 7);
		sViewsWithIds.put(R.id.compose_view_msg_popup, 8);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public FileMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private FileMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast throws ClassCastException if the layout's view at that slot has a different
		// class. A change to a view's class in the layout must therefore be matched here and in
		// the base field type.
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
			, (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[8]
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
			, (com.km.tim.view.IMFileView) bindings[6]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[3]
			, (com.km.core.view.HSingTextXView) bindings[1]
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
