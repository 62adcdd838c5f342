/*
 * Holds the views of a card layout as public final fields: a frame image, a content container and
 * its AdjustTextView, a WelviLioIconView and a GuardLevelView. A subclass supplies all five
 * through the constructor, which stores each argument in the field at the same position after
 * ViewDataBinding receives the component, root and local field count.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.AdjustTextView;

public abstract class GuardLevelCardBinding extends androidx.databinding.ViewDataBinding {

  public final ConstraintLayout clContent;

  public final AdjustTextView content;

  public final ImageView frame;

  /**
   * Filled from R.id.tvWelviLio, not from an id of the same name. guardLevel likewise comes from
   * R.id.tvGuardLevel.
   */
  public final WelviLioIconView welviLioIcon;

  public final GuardLevelView guardLevel;

  protected GuardLevelCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, AdjustTextView content, ImageView frame,
      WelviLioIconView welviLioIcon, GuardLevelView guardLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.content = content;
    this.frame = frame;
    this.welviLioIcon = welviLioIcon;
    this.guardLevel = guardLevel;
  }
}
