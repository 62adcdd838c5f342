/*
 * Holds the views of a red packet card as public final fields: a content container and its
 * AdjustTextView, a frame image, a RedPacketView, a WelviLioIconView and a GuardLevelView. Each
 * field is set once from the constructor argument at the same position, after ViewDataBinding
 * receives the component, root and local field count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.room.ui.RedPacketView;
import com.km.core.view.AdjustTextView;

public abstract class RedPacketCardBinding extends androidx.databinding.ViewDataBinding {

  public final ConstraintLayout clContent;

  public final AdjustTextView content;

  public final ImageView frame;

  public final RedPacketView redPacketView;

  public final WelviLioIconView welviLioIcon;

  public final GuardLevelView guardLevel;

  /**
   * redPacketView sits between frame and welviLioIcon, so a subclass must pass it in that
   * position.
   */
  protected RedPacketCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, AdjustTextView content, ImageView frame,
      RedPacketView redPacketView, WelviLioIconView welviLioIcon, GuardLevelView guardLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.content = content;
    this.frame = frame;
    this.redPacketView = redPacketView;
    this.welviLioIcon = welviLioIcon;
    this.guardLevel = guardLevel;
  }
}
