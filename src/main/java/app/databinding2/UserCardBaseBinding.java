/*
 * Abstract base for a user card row that stores eleven views as public final fields, each assigned
 * once in the constructor, with the parameters in the same order as the fields. It keeps no
 * binding state; a subclass maps the inflated views and passes them in.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public abstract class UserCardBaseBinding extends ViewDataBinding {


  public final UserHeadView itemPrivateChatPortrait;

  /**
   * A CardView here, while the field of the same name in ChatMsgItemBaseBinding and
   * PrivateChatItemBaseBinding is an HSingTextXView.
   */
  public final CardView itemPrivateChatTextBubble;

  public final ImageView itemPrivateChatTextSendFailed;

  public final ProgressBar itemPrivateChatTextSendProgress;

  public final TextView ivRead;

  public final ImageView ivRoomBg;

  public final ImageView ivTag;

  public final TextView tvInfo;

  public final TextView tvNick;

  public final HSingTextXView tvTime;

  public final UserHeadView userHeadView;


  /**
   * Parameters follow the ids of item_private_chat_share_user_page_send. Several share a type: two
   * UserHeadViews, three ImageViews, and ivRead, tvInfo and tvNick as TextViews. A misordered call
   * still compiles, so callers must match them by name.
   */
  protected UserCardBaseBinding(Object object, View view, int localFieldCount,
                                UserHeadView itemPrivateChatPortrait,
                                CardView itemPrivateChatTextBubble, ImageView itemPrivateChatTextSendFailed,
                                ProgressBar itemPrivateChatTextSendProgress,
                                TextView ivRead, ImageView ivRoomBg, ImageView ivTag,
                                TextView tvInfo, TextView tvNick, HSingTextXView tvTime,
                                UserHeadView userHeadView) {
    // localFieldCount passes through unchanged; every concrete binding in this package passes 0.
    super(object, view, localFieldCount);
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
    this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
    this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
    this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
    this.ivRead = ivRead;
    this.ivRoomBg = ivRoomBg;
    this.ivTag = ivTag;
    this.tvInfo = tvInfo;
    this.tvNick = tvNick;
    this.tvTime = tvTime;
    this.userHeadView = userHeadView;
  }

}
