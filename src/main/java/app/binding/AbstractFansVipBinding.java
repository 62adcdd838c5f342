/*
 * Base type exposing six views of one inflated layout as final fields assigned only in the
 * constructor: a ConstraintLayout, an AdjustTextView, an ImageView and three custom icon widgets.
 * A subclass maps the layout into an indexed array and passes each entry here in declared
 * parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.AdjustTextView;
import com.km.core.view.vip.VipIconView;

public abstract class AbstractFansVipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AdjustTextView content;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final WelviLioIconView welviLioIcon;

  @NonNull
  public final GuardLevelView guardLevel;

  @NonNull
  public final VipIconView vipIcon;

  /**
   * Each view parameter has a distinct type, so passing two of them in swapped positions fails to
   * compile instead of binding the wrong view.
   */
  protected AbstractFansVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, AdjustTextView content, ImageView frame,
      WelviLioIconView welviLioIcon, GuardLevelView guardLevel, VipIconView vipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
    this.frame = frame;
    this.welviLioIcon = welviLioIcon;
    this.guardLevel = guardLevel;
    this.vipIcon = vipIcon;
  }
}
