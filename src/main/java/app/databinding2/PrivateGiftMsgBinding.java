/*
 * Wires a private chat gift message layout. mapBindings fills an eleven-slot array from the id
 * table, and the private constructor casts slots 1 to 10 into the base class's views, keeps slot 0
 * as the root, tags the root with this binding and calls invalidateAll. The gift texts and message
 * views are exposed only as views and no data is bound, so executeBindings just clears the dirty
 * flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class PrivateGiftMsgBinding extends ChatMsgItemBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tv_time, 1);
		sViewsWithIds.put(R.id.clContent, 2);
		sViewsWithIds.put(R.id.item_private_chat_portrait, 3);
		sViewsWithIds.put(R.id.cl_private_chat_text_bubble, 4);
		sViewsWithIds.put(R.id.item_private_chat_text_bubble, 5);
		sViewsWithIds.put(R.id.item_private_chat_sub_text, 6);
		sViewsWithIds.put(R.id.tvShowGift, 7);
		sViewsWithIds.put(R.id.tvReject, 8);
		sViewsWithIds.put(R.id.tvAccept, 9);
		sViewsWithIds.put(R.id.compose_view_msg_popup, 10);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;

	public PrivateGiftMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}
	private PrivateGiftMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Three TextView arguments, from R.id.tvAccept (slot 9), R.id.tvReject (slot 8) and
		// R.id.tvShowGift (slot 7), are passed in descending slot order to match the base
		// constructor. Because they share a type, swapping two of them still compiles and hands a
		// field the wrong view.
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
			, (com.km.tim.ui.chat.holder.MsgPopupToolView) bindings[10]
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[3]
			, (com.km.core.view.HSingTextXView) bindings[6]
			, (com.km.core.view.HSingTextXView) bindings[5]
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[7]
			, (com.km.core.view.HSingTextXView) bindings[1]
			);
		this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout5.setTag(null);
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
		// Takes any id and returns true without storing the value, so no variable ever affects the
		// views.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
	    // No observable fields or variables: nothing to rebind.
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
