/*
 * Base type that exposes thirteen views of one inflated layout as public final fields, each typed
 * as its concrete widget, so callers reach them without looking them up by id. The constructor is
 * the only place they are set. A subclass maps the layout into an indexed array and passes each
 * entry here in parameter order, and hands the root, binding component and local field count on to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.HSingTextXView;
import com.km.core.view.vip.VipIconView;

public abstract class AbstractChatItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnTranslate;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clIcon;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final ImageView imgTranslate;

  @NonNull
  public final TextView tvContentFy;

  @NonNull
  public final WelviLioIconView welviLioIcon;

  @NonNull
  public final GuardLevelView guardLevel;

  @NonNull
  public final HSingTextXView tvNick;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final View vDivider;

  @NonNull
  public final VipIconView vipIcon;

  /**
   * Parameter order is the contract with subclasses. clContent and clIcon are both
   * ConstraintLayout, and tvContentFy and tvText are both TextView, so swapping either pair still
   * compiles and casts but leaves each field pointing at the other view.
   */
  protected AbstractChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnTranslate, ConstraintLayout clContent, ConstraintLayout clIcon,
      ImageView frame, ImageView imgTranslate, TextView tvContentFy,
      WelviLioIconView welviLioIcon, GuardLevelView guardLevel, HSingTextXView tvNick,
      TextView tvText, UserHeadView userHead, View vDivider, VipIconView vipIcon) {
    // _localFieldCount is how many observable fields ViewDataBinding will track; ChatItemBinding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTranslate = btnTranslate;
    this.clContent = clContent;
    this.clIcon = clIcon;
    this.frame = frame;
    this.imgTranslate = imgTranslate;
    this.tvContentFy = tvContentFy;
    this.welviLioIcon = welviLioIcon;
    this.guardLevel = guardLevel;
    this.tvNick = tvNick;
    this.tvText = tvText;
    this.userHead = userHead;
    this.vDivider = vDivider;
    this.vipIcon = vipIcon;
  }
}
