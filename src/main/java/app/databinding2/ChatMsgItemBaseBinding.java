package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

/**
 * Base for a chat message item. Ten views are passed in by the subclass and stored once.
 */
public abstract class ChatMsgItemBaseBinding extends ViewDataBinding {


    public final HSingTextXView extraView;

    public final ConstraintLayout clItemPrivateChatTextBubble;

    public final TextView tvTime;

    public final UserHeadView itemPrivateChatPortrait;

    public final TextView tvShowGift;

    public final MsgPopupToolView composeViewMsgPopup;

    public final HSingTextXView itemPrivateChatTextBubble;

    public final ConstraintLayout rootLayout;

    public final HSingTextXView nameText;

    public final TextView tvIntimacy;

  /**
   * The parameter order differs from the field order, and extraView comes last. Three
   * HSingTextXView and three TextView parameters share types, so misordered arguments still
   * compile; match them by name.
   */
  protected ChatMsgItemBaseBinding(Object object, View view, int localFieldCount,
                                   ConstraintLayout rootLayout,
                                   ConstraintLayout clItemPrivateChatTextBubble,
                                   MsgPopupToolView composeViewMsgPopup,
                                   UserHeadView itemPrivateChatPortrait,
                                   HSingTextXView itemPrivateChatTextBubble,
                                   HSingTextXView nameText,
                                   TextView tvIntimacy, TextView tvShowGift, TextView tvTime,
                                   HSingTextXView extraView) {
    super(object, view, localFieldCount);
    this.rootLayout = rootLayout;
    this.extraView = extraView;
    this.clItemPrivateChatTextBubble = clItemPrivateChatTextBubble;
    this.composeViewMsgPopup = composeViewMsgPopup;
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
    this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
    this.nameText = nameText;
    this.tvTime = tvTime;
    this.tvShowGift = tvShowGift;
    this.tvIntimacy = tvIntimacy;
  }

}
