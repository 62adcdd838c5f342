/*
 * Holds the ten views of a chat message row as public final fields, each set once from the
 * matching constructor argument and never reassigned, so callers reach them without findViewById.
 * The class keeps no binding state of its own. A concrete subclass maps the inflated views and
 * passes them in, and localFieldCount goes straight to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ChatMsgItemBaseBinding extends ViewDataBinding {


    public final ConstraintLayout clContent;

    public final ConstraintLayout clPrivateChatTextBubble;

    public final MsgPopupToolView composeViewMsgPopup;

    public final UserHeadView itemPrivateChatPortrait;

    public final HSingTextXView itemPrivateChatSubText;

    public final HSingTextXView itemPrivateChatTextBubble;

    public final TextView tvAccept;

    public final TextView tvReject;

    public final TextView tvShowGift;

    public final HSingTextXView tvTime;

  /**
   * Parameters follow the field order (ids of item_private_chat_receive_give_cp). Two HSingTextXView
   * and three TextView parameters share types, so misordered arguments still compile; match them by name.
   */
  protected ChatMsgItemBaseBinding(Object object, View view, int localFieldCount,
                                   ConstraintLayout clContent,
                                   ConstraintLayout clPrivateChatTextBubble,
                                   MsgPopupToolView composeViewMsgPopup,
                                   UserHeadView itemPrivateChatPortrait,
                                   HSingTextXView itemPrivateChatSubText,
                                   HSingTextXView itemPrivateChatTextBubble,
                                   TextView tvAccept, TextView tvReject, TextView tvShowGift,
                                   HSingTextXView tvTime) {
    // localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; every
    // concrete binding in this package passes 0.
    super(object, view, localFieldCount);
    // The order of these assignments has no effect; only the order of the caller's arguments
    // decides which view lands in which field.
    this.clContent = clContent;
    this.clPrivateChatTextBubble = clPrivateChatTextBubble;
    this.composeViewMsgPopup = composeViewMsgPopup;
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
    this.itemPrivateChatSubText = itemPrivateChatSubText;
    this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
    this.tvAccept = tvAccept;
    this.tvReject = tvReject;
    this.tvShowGift = tvShowGift;
    this.tvTime = tvTime;
  }

}
