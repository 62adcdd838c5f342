/*
 * Wires a private chat text message layout with a user card. mapBindings fills a twelve-slot array
 * from the id table, and the private constructor casts slots 1 to 11 into the base class's views,
 * keeps slot 0 as the root, registers itself on the root and calls invalidateAll. Nothing is bound
 * from data, so the dirty flag only tells whether invalidateAll ran after the last
 * executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class PrivateTextMsgBinding extends UserCardBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tv_time, 1);
		sViewsWithIds.put(R.id.item_private_chat_portrait, 2);
		sViewsWithIds.put(R.id.item_private_chat_text_bubble, 3);
		sViewsWithIds.put(R.id.ivRoomBg, 4);
		sViewsWithIds.put(R.id.ivTag, 5);
		sViewsWithIds.put(R.id.userHeadView, 6);
		sViewsWithIds.put(R.id.tvNick, 7);
		sViewsWithIds.put(R.id.tvInfo, 8);
		sViewsWithIds.put(R.id.item_private_chat_text_send_progress, 9);
		sViewsWithIds.put(R.id.item_private_chat_text_send_failed, 10);
		sViewsWithIds.put(R.id.ivRead, 11);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public PrivateTextMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		// The 12 slots cover the root at slot 0 plus ids up to slot 11.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
	}
	private PrivateTextMsgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Two UserHeadView arguments come from R.id.item_private_chat_portrait (slot 2, passed
		// first) and R.id.userHeadView (slot 6, passed last), and several ImageView and TextView
		// arguments also share types, so a swapped pair compiles but leaves fields holding other
		// views. The R.id.ivRead view is cast to TextView, so the layout must declare it as a
		// TextView or a subclass of one.
		super(bindingComponent, root, 0
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[2]
			, (androidx.cardview.widget.CardView) bindings[3]
			, (android.widget.ImageView) bindings[10]
			, (android.widget.ProgressBar) bindings[9]
			, (android.widget.TextView) bindings[11]
			, (android.widget.ImageView) bindings[4]
			, (android.widget.ImageView) bindings[5]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[7]
			, (com.km.core.view.HSingTextXView) bindings[1]
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[6]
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
