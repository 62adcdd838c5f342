/*
 * Holds eight views of a file message item as public final fields set once by the constructor: the
 * content and revoke containers, a popup tool view, a portrait, an IMFileView and the quote,
 * revoke and time texts.
 */
package app.databinding2;

import android.view.View;

public abstract class FileMsgBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout clContent;
	public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
	public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
	public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
	public final com.km.tim.view.IMFileView mIMFileView;
	public final android.widget.TextView tvQuote;
	public final android.widget.TextView tvRevokeText;
	public final com.km.core.view.HSingTextXView tvTime;


	/**
	 * Arguments bind by position. clContent and clRevoke are both ConstraintLayout, and tvQuote
	 * and tvRevokeText are both TextView, so swapping either pair compiles and puts the wrong view
	 * in each field.
	 */
	protected FileMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout clContent
		, androidx.constraintlayout.widget.ConstraintLayout clRevoke
		, com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
		, com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
		, com.km.tim.view.IMFileView mIMFileView
		, android.widget.TextView tvQuote
		, android.widget.TextView tvRevokeText
		, com.km.core.view.HSingTextXView tvTime
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clContent = clContent;
		this.clRevoke = clRevoke;
		this.composeViewMsgPopup = composeViewMsgPopup;
		this.itemPrivateChatPortrait = itemPrivateChatPortrait;
		this.mIMFileView = mIMFileView;
		this.tvQuote = tvQuote;
		this.tvRevokeText = tvRevokeText;
		this.tvTime = tvTime;
	}
}
