/*
 * Abstract base for a private chat message row that stores eight views as public final fields,
 * each assigned once from the constructor. Field declaration order differs from parameter order.
 * Several parameters share a type (two ConstraintLayouts, two HSingTextXViews, two TextViews), so
 * a call with swapped arguments compiles and binds the wrong views; match them by name.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class PrivateChatItemBaseBinding extends ViewDataBinding {


  public final TextView tvIntimacy;

  public final ConstraintLayout clItemPrivateChatTextBubble;

  public final HSingTextXView tvTime;

  public final UserHeadView itemPrivateChatPortrait;

  public final TextView tvShowGift;

  public final MsgPopupToolView composeViewMsgPopup;

  public final HSingTextXView itemPrivateChatTextBubble;

  public final ConstraintLayout rootLayout;


  /**
   * PrivateChatItemBinding passes slot 2 (clContent) as rootLayout, so this field is a container
   * inside the row, not the view the binding was built on.
   */
  protected PrivateChatItemBaseBinding(Object object, View view, int localFieldCount,
                                       ConstraintLayout rootLayout,
                                       ConstraintLayout clItemPrivateChatTextBubble,
                                       MsgPopupToolView composeViewMsgPopup,
                                       UserHeadView itemPrivateChatPortrait,
                                       HSingTextXView itemPrivateChatTextBubble, TextView tvIntimacy,
                                       TextView tvShowGift, HSingTextXView tvTime) {
    super(object, view, localFieldCount);
    this.rootLayout = rootLayout;
    this.clItemPrivateChatTextBubble = clItemPrivateChatTextBubble;
    this.composeViewMsgPopup = composeViewMsgPopup;
    this.itemPrivateChatPortrait = itemPrivateChatPortrait;
    this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
    this.tvIntimacy = tvIntimacy;
    this.tvShowGift = tvShowGift;
    this.tvTime = tvTime;
  }

}
