/*
 * Base type exposing seven views of one inflated layout as final fields, each typed as its
 * concrete widget and assigned only in the constructor. A subclass maps the layout into an indexed
 * array and passes the entries here, as UserHeadItemBinding does.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.vip.VipIconView;

public abstract class AbstractUserHeadItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final GuardLevelView guardLevel;

  @NonNull
  public final HSingTextXView tvNick;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final VipIconView vipIcon;

  /**
   * frame and ivPicture are both ImageView, the only pair sharing a type, so they are the two
   * arguments a subclass can swap without a compile error.
   */
  protected AbstractUserHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ImageView frame, ImageView ivPicture, GuardLevelView guardLevel,
      HSingTextXView tvNick, UserHeadView userHead, VipIconView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.frame = frame;
    this.ivPicture = ivPicture;
    this.guardLevel = guardLevel;
    this.tvNick = tvNick;
    this.userHead = userHead;
    this.vipIcon = vipIcon;
  }
}
