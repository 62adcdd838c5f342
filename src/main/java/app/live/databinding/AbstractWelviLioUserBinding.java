/*
 * Stores the views of a user row in final fields so callers use them without lookups. The
 * protected constructor passes the component, root and observed-field count to ViewDataBinding,
 * then assigns each view once. A subclass must pass its views in the parameter order, avatar first
 * and userLevelTitle last.
 */
package app.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.function.fans.icon.WelviLioIconView;

/**
 * Holds the views with ids of a fans-group user row: avatar, welviLioIcon, the label container,
 * nickname, guard level and user level.
 */
public abstract class AbstractWelviLioUserBinding extends ViewDataBinding {

    @NonNull
    public final UserHeadView avatar;
    /**
     * welviLioIcon is what sets this row apart from the guard-level item binding. That binding
     * holds the same avatar, labelLayout, nickLayout, guardLevel and userLevelTitle views but has
     * an action text in this icon's place.
     */
    @NonNull
    public final WelviLioIconView welviLioIcon;
    @NonNull
    public final LinearLayout labelLayout;
    @NonNull
    public final com.km.core.view.HSingTextXView nickLayout;
    @NonNull
    public final com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevel;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelTitle;

    protected AbstractWelviLioUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UserHeadView avatar
        , WelviLioIconView welviLioIcon
        , LinearLayout labelLayout
        , com.km.core.view.HSingTextXView nickLayout
        , com.km.core.composewidget.user_widget.guard_level.GuardLevelView guardLevel
        , com.km.core.composewidget.user_widget.user_level.UserLevelTitleView userLevelTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.welviLioIcon = welviLioIcon;
        this.labelLayout = labelLayout;
        this.nickLayout = nickLayout;
        this.guardLevel = guardLevel;
        this.userLevelTitle = userLevelTitle;
    }
}
