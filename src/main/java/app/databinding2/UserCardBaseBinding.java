package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

/**
 * Base for a user card. Eleven views are stored once in the constructor.
 */
public abstract class UserCardBaseBinding extends ViewDataBinding {


  public final UserHeadView userHeadView;

  public final CardView roomCard;

  public final ImageView ivRoomBg;

  public final ProgressBar pbStatus;

  public final TextView tvGiftCount;

  public final ImageView ivTag;

  public final ImageView ivRoomCoverBg;

  public final TextView tvNick;

  public final TextView tvInfo;

  public final HSingTextXView tvName;

  public final UserHeadView itemPrivateChatPortrait;


  /**
   * Several parameters share a type: two UserHeadViews, three ImageViews, and tvGiftCount, tvInfo
   * and tvNick as TextViews. A misordered call still compiles, so callers must match them by name.
   */
  protected UserCardBaseBinding(Object object, View view, int localFieldCount,
                                UserHeadView userHeadView,
                                CardView roomCard, ImageView ivRoomBg, ProgressBar pbStatus,
                                TextView tvGiftCount, ImageView ivTag, ImageView ivRoomCoverBg,
                                TextView tvInfo, TextView tvNick, HSingTextXView tvName,
                                UserHeadView itemPrivateChatPortrait) {
    super(object, view, localFieldCount);
    this.userHeadView = userHeadView;
    this.roomCard = roomCard;
    this.ivRoomBg = ivRoomBg;
    this.pbStatus = pbStatus;
    this.tvGiftCount = tvGiftCount;
    this.ivTag = ivTag;
    this.ivRoomCoverBg = ivRoomCoverBg;
    this.tvNick = tvInfo;
    this.tvInfo = tvNick;
    this.tvName = tvName;
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
  }

}
