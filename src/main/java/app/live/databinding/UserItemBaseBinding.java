/*
 * Holds the six views of a user row: an action text, avatar, label row, nickname, guard-level and
 * user-level views. Subclasses pass them into the protected constructor, which stores each in a
 * public final field for direct access.
 */
package app.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.view.HSingTextXView;

public abstract class UserItemBaseBinding extends ViewDataBinding{

    /**
     * The action view comes first and the avatar second. Subclasses must pass views in this order.
     */
    protected UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, TextView actionView, UserHeadView avatarView, LinearLayout labelLayout, HSingTextXView nickView
, GuardLevelView guardLevelView, UserLevelTitleView userLevelView) {
        // Only the component, root and observed-field count go to ViewDataBinding; the views are
        // kept here.
        super(_bindingComponent, _root, _localFieldCount);
                this.actionView = actionView;
                this.avatarView = avatarView;
                this.labelLayout = labelLayout;
                this.nickView = nickView;
                this.guardLevelView = guardLevelView;
                this.userLevelView = userLevelView;
                }


/**
 * Each field is final and assigned exactly once in the constructor.
 */
public final TextView actionView;
public final UserHeadView avatarView;
public final LinearLayout labelLayout;
public final HSingTextXView nickView;
public final GuardLevelView guardLevelView;
public final UserLevelTitleView userLevelView;

}
