/*
 * Holds eight views of a file message item as public final fields assigned once by the
 * constructor. Compared with FileMsgBaseBinding, it has clPrivateChatTextBubble, mTvItemNick and
 * mTvItemResendTip in place of clRevoke, tvQuote and tvRevokeText.
 */
package app.databinding2;

import android.view.View;

public abstract class FileMsgVariantBaseBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout clContent;
	public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
	public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
	public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
	public final com.km.tim.view.IMFileView mIMFileView;
	public final android.widget.TextView mTvItemNick;
	public final android.widget.TextView mTvItemResendTip;
	public final com.km.core.view.HSingTextXView tvTime;


	/**
	 * Parameters bind by position. The two ConstraintLayout arguments sit next to each other, as
	 * do the two TextView arguments, so swapping either pair compiles and quietly puts views into
	 * the wrong fields.
	 */
	protected FileMsgVariantBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.constraintlayout.widget.ConstraintLayout clContent
		, androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
		, com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
		, com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
		, com.km.tim.view.IMFileView mIMFileView
		, android.widget.TextView mTvItemNick
		, android.widget.TextView mTvItemResendTip
		, com.km.core.view.HSingTextXView tvTime
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.clContent = clContent;
		this.clPrivateChatTextBubble = clPrivateChatTextBubble;
		this.composeViewMsgPopup = composeViewMsgPopup;
		this.itemPrivateChatPortrait = itemPrivateChatPortrait;
		this.mIMFileView = mIMFileView;
		this.mTvItemNick = mTvItemNick;
		this.mTvItemResendTip = mTvItemResendTip;
		this.tvTime = tvTime;
	}
}
