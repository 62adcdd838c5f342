/*
 * Abstract base for a room card row that holds eight views as public final fields, each assigned
 * once from the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public abstract class RoomCardBaseBinding extends ViewDataBinding {


  public final UserHeadView userHeadView;

  public final CardView roomCard;

  public final ImageView ivRoomBg;

  public final ImageView ivTag;

  public final HSingTextXView tvTime;

  public final TextView tvNick;

  public final TextView tvInfo;

  public final UserHeadView itemPrivateChatPortrait;


  /**
   * Parameter order differs from field order. The same-typed pairs (two UserHeadViews, two
   * ImageViews, and tvInfo and tvNick as TextViews) still compile when swapped, so pass them by
   * name; RoomCardBinding, for instance, passes slot 8 before slot 7 to put tvInfo ahead of
   * tvNick.
   */
  protected RoomCardBaseBinding(Object object, View view, int localFieldCount,
                                UserHeadView userHeadView,
                                CardView roomCard, ImageView ivRoomBg, ImageView ivTag,
                                TextView tvInfo, TextView tvNick, HSingTextXView tvTime,
                                UserHeadView itemPrivateChatPortrait) {
    super(object, view, localFieldCount);
    this.userHeadView = userHeadView;
    this.roomCard = roomCard;
    this.ivRoomBg = ivRoomBg;
    this.ivTag = ivTag;
    this.tvTime = tvTime;
    this.tvNick = tvNick;
    this.tvInfo = tvInfo;
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
  }

}
