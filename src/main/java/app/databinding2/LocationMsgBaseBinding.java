/*
 * Holds nine views of a location message item as public final fields assigned once by the
 * constructor: three containers, a popup tool view, a portrait, a location image and title, and
 * the revoke and time texts.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

public abstract class LocationMsgBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout clContent;
	public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
	public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
	public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
	public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
	public final ImageView ivLocation;
	public final com.km.core.view.HSingTextXView tvLocationTitle;
	public final android.widget.TextView tvRevokeText;
	public final com.km.core.view.HSingTextXView tvTime;


	/**
	 * Parameters bind by position. clContent, clPrivateChatTextBubble and clRevoke are three
	 * ConstraintLayout arguments in a row, and tvLocationTitle and tvTime are both HSingTextXView,
	 * so reordering any of them still compiles but puts views in the wrong fields.
	 */
	protected LocationMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout clContent
		, androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
		, androidx.constraintlayout.widget.ConstraintLayout clRevoke
		, com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
		, com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
		, ImageView ivLocation
		, com.km.core.view.HSingTextXView tvLocationTitle
		, android.widget.TextView tvRevokeText
		, com.km.core.view.HSingTextXView tvTime
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clContent = clContent;
		this.clPrivateChatTextBubble = clPrivateChatTextBubble;
		this.clRevoke = clRevoke;
		this.composeViewMsgPopup = composeViewMsgPopup;
		this.itemPrivateChatPortrait = itemPrivateChatPortrait;
		this.ivLocation = ivLocation;
		this.tvLocationTitle = tvLocationTitle;
		this.tvRevokeText = tvRevokeText;
		this.tvTime = tvTime;
	}
}
