/*
 * Wires the location message layout. mapBindings walks the root and fills a ten-slot array from
 * the id table, and the private constructor casts slots 1 to 9 into the base fields, keeps slot 0
 * as the root layout, registers itself on the root and calls invalidateAll. No data flows through
 * the binding: executeBindings only clears the dirty flag, so hasPendingBindings turns false once
 * a scheduled rebind has run.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class LocationMsgBinding extends LocationMsgBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tv_time, 1);
		sViewsWithIds.put(R.id.clRevoke, 2);
		sViewsWithIds.put(R.id.tvRevokeText, 3);
		sViewsWithIds.put(R.id.clContent, 4);
		sViewsWithIds.put(R.id.item_private_chat_portrait, 5);
		sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 6);
		sViewsWithIds.put(R.id.tvLocationTitle, 7);
		sViewsWithIds.put(R.id.ivLocation, 8);
		sViewsWithIds.put(R.id.compose_view_msg_popup, 9);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public LocationMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// The size 10 is one more than the highest slot, 9, in the id table.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
	}
	private LocationMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are read in the base constructor's parameter order: slot 4 (R.id.clContent) first,
		// slot 6 (R.id.cl_private_chat_text_bubble) second and slot 2 (R.id.clRevoke) third,
		// ending with slot 1 (R.id.tv_time) last.
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
			, (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[9]
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[5]
			, (android.widget.ImageView) bindings[8]
			, (com.km.core.view.HSingTextXView) bindings[7]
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
