/*
 * Holds the views of a user card layout as final fields: head view, name text, tag text, guard
 * level and user level views, and an info LinearLayout.
 */
package app.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserCardBinding extends ViewDataBinding {
  // views
  public final com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevelView;
  public final com.km.core.composewidget.user_widget.user_head.UserHeadView headView;
  public final android.widget.LinearLayout infoLayout;
  public final android.widget.TextView nameText;
  public final com.km.core.view.HSingTextXView tagText;
  public final com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelView;

  /**
   * Constructor order is name, head, info, tag, guard level, user level, unlike the field order;
   * only the by-name assignments below tie each argument to its field.
   */
  protected UserCardBinding(Object _bindingComponent, View root, int localFieldCount
    , android.widget.TextView nameText
    , com.km.core.composewidget.user_widget.user_head.UserHeadView headView
    , android.widget.LinearLayout infoLayout
    , com.km.core.view.HSingTextXView tagText
    , com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevelView
    , com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelView
  ) {
    super(_bindingComponent, root, localFieldCount);
    this.guardLevelView = guardLevelView;
    this.headView = headView;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.tagText = tagText;
    this.userLevelView = userLevelView;
  }
}
