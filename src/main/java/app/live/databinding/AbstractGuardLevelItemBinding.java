/*
 * Gives direct access to the views of a guard-level row: an action text, the avatar, a label
 * container, a nickname view, and guard level and user level views. Subclasses resolve the views
 * and call the protected constructor, which passes the component, root and field count up to
 * ViewDataBinding and stores each view in a final field.
 */
package app.live.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;

public abstract class AbstractGuardLevelItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView action;
    @NonNull
    public final UserHeadView avatar;
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final com.km.core.view.HSingTextXView nickLayout;
    @NonNull
    public final com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevel;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelTitle;

    /**
     * Action comes first in this parameter list, ahead of the avatar, and subclasses must pass
     * their views in exactly this order.
     */
    protected AbstractGuardLevelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView action
        , UserHeadView avatar
        , LinearLayout labelLayout
        , com.km.core.view.HSingTextXView nickLayout
        , com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevel
        , com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.avatar = avatar;
        this.labelLayout = labelLayout;
        this.nickLayout = nickLayout;
        this.guardLevel = guardLevel;
        this.userLevelTitle = userLevelTitle;
    }
}
