/*
 * Gives a chat settings screen fifteen public final view fields: row layouts, a switch, arrow
 * icons, a portrait, a tool bar and several text views. The constructor sets each field once from
 * the arguments a subclass supplies. No binding logic runs here, so the subclass alone decides
 * which inflated view lands in which field.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

public abstract class ChatSettingsBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout itemClearRecord;
	public final androidx.constraintlayout.widget.ConstraintLayout itemDisturb;
	public final com.km.core.view.switchbutton.SwitchBtn itemDisturbSwitch;
	public final androidx.constraintlayout.widget.ConstraintLayout itemNotes;
	public final androidx.constraintlayout.widget.ConstraintLayout itemReport;
	public final com.km.core.composewidget.user_widget.user_head.UserHeadView ivChatUserPortrait;
	public final ImageView ivNotesArrow;
	public final ImageView ivReportArrow;
	public final View toolBar;
	public final android.widget.TextView tvBlack;
	public final com.km.core.view.HSingTextXView tvNotes;
	public final com.km.core.view.HSingTextXView tvUserId;
	public final com.km.core.view.HSingTextXView tvUserNick;
	public final com.km.core.view.HSingTextXView tvUserNotes;
	public final androidx.constraintlayout.widget.ConstraintLayout userCard;


	/**
	 * Arguments are matched by position, not by name. Five ConstraintLayout parameters share a
	 * type, as do four HSingTextXView parameters in a row and two ImageView parameters in a row,
	 * so passing two of them in swapped order still compiles and leaves a field holding the other
	 * view. The parameters are ordered alphabetically by field name, which differs from the slot
	 * order used in ChatSettingsBinding.
	 */
	protected ChatSettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout itemClearRecord
		, androidx.constraintlayout.widget.ConstraintLayout itemDisturb
		, com.km.core.view.switchbutton.SwitchBtn itemDisturbSwitch
		, androidx.constraintlayout.widget.ConstraintLayout itemNotes
		, androidx.constraintlayout.widget.ConstraintLayout itemReport
		, com.km.core.composewidget.user_widget.user_head.UserHeadView ivChatUserPortrait
		, ImageView ivNotesArrow
		, ImageView ivReportArrow
		, View toolBar
		, android.widget.TextView tvBlack
		, com.km.core.view.HSingTextXView tvNotes
		, com.km.core.view.HSingTextXView tvUserId
		, com.km.core.view.HSingTextXView tvUserNick
		, com.km.core.view.HSingTextXView tvUserNotes
		, androidx.constraintlayout.widget.ConstraintLayout userCard
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.itemClearRecord = itemClearRecord;
		this.itemDisturb = itemDisturb;
		this.itemDisturbSwitch = itemDisturbSwitch;
		this.itemNotes = itemNotes;
		this.itemReport = itemReport;
		this.ivChatUserPortrait = ivChatUserPortrait;
		this.ivNotesArrow = ivNotesArrow;
		this.ivReportArrow = ivReportArrow;
		this.toolBar = toolBar;
		this.tvBlack = tvBlack;
		this.tvNotes = tvNotes;
		this.tvUserId = tvUserId;
		this.tvUserNick = tvUserNick;
		this.tvUserNotes = tvUserNotes;
		this.userCard = userCard;
	}
}
