/*
 * Holds nine views of a file message item as public final fields set once by the constructor: two
 * containers, a popup tool view, a portrait, an IMFileView and the nickname, subtitle, revoke and
 * time texts.
 */
package app.databinding2;

import android.view.View;

public abstract class QuoteFileMsgBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout clContent;
	public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
	public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
	public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
	public final com.km.tim.view.IMFileView mIMFileView;
	public final android.widget.TextView mTvItemNick;
	public final android.widget.TextView mTvItemSubtitle;
	public final android.widget.TextView tvRevokeText;
	public final com.km.core.view.HSingTextXView tvTime;


	/**
	 * Parameter order differs from field order: mTvItemNick comes fifth and mIMFileView sixth, so
	 * subclasses must pass the nickname view before the file view. mTvItemSubtitle and
	 * tvRevokeText are adjacent TextView arguments, so swapping them still compiles.
	 */
	protected QuoteFileMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout clContent
		, androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
		, com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
		, com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
		, android.widget.TextView mTvItemNick
		, com.km.tim.view.IMFileView mIMFileView
		, android.widget.TextView mTvItemSubtitle
		, android.widget.TextView tvRevokeText
		, com.km.core.view.HSingTextXView tvTime
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clContent = clContent;
		this.clPrivateChatTextBubble = clPrivateChatTextBubble;
		this.composeViewMsgPopup = composeViewMsgPopup;
		this.itemPrivateChatPortrait = itemPrivateChatPortrait;
		this.mIMFileView = mIMFileView;
		this.mTvItemNick = mTvItemNick;
		this.mTvItemSubtitle = mTvItemSubtitle;
		this.tvRevokeText = tvRevokeText;
		this.tvTime = tvTime;
	}
}
