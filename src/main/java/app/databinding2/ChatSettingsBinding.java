/*
 * Wires the chat settings layout. mapBindings walks the root view and fills a 16-slot array using
 * the id-to-slot table, and the private constructor casts slots 1 to 15 into the base class fields
 * and keeps slot 0 as the root layout. No variables or observable fields are bound, so
 * executeBindings only clears the dirty flag that invalidateAll set, and the views keep whatever
 * state the calling code gives them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import com.km.tim.R;

public class ChatSettingsBinding extends ChatSettingsBaseBinding {

	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Each slot number decides where mapBindings stores that view. It must stay below the array
	 * size of 16 passed in the constructor and must match the index that the corresponding cast
	 * reads.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
			sViewsWithIds.put(R.id.tool_bar, 1);
		sViewsWithIds.put(R.id.user_card, 2);
		sViewsWithIds.put(R.id.iv_chat_user_portrait, 3);
		sViewsWithIds.put(R.id.tv_user_notes, 4);
		sViewsWithIds.put(R.id.tv_user_nick, 5);
		sViewsWithIds.put(R.id.tv_user_id, 6);
		sViewsWithIds.put(R.id.item_notes, 7);
		sViewsWithIds.put(R.id.tvNotes, 8);
		sViewsWithIds.put(R.id.ivNotesArrow, 9);
		sViewsWithIds.put(R.id.item_disturb, 10);
		sViewsWithIds.put(R.id.item_disturb_switch, 11);
		sViewsWithIds.put(R.id.item_report, 12);
		sViewsWithIds.put(R.id.ivReportArrow, 13);
		sViewsWithIds.put(R.id.item_clear_record, 14);
		sViewsWithIds.put(R.id.tvBlack, 15);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public ChatSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
	}
	private ChatSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base constructor's parameter order, so slots are read out of order.
		// For example, R.id.item_clear_record is slot 14 and goes first to itemClearRecord, while
		// R.id.tool_bar is slot 1 and goes ninth to toolBar.
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
			, (com.km.core.view.switchbutton.SwitchBtn) bindings[11]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
			, (com.km.core.composewidget.user_widget.user_head.UserHeadView) bindings[3]
			, (android.widget.ImageView) bindings[9]
			, (android.widget.ImageView) bindings[13]
			, (android.view.View) bindings[1]
			, (android.widget.TextView) bindings[15]
			, (com.km.core.view.HSingTextXView) bindings[8]
			, (com.km.core.view.HSingTextXView) bindings[6]
			, (com.km.core.view.HSingTextXView) bindings[5]
			, (com.km.core.view.HSingTextXView) bindings[4]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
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
