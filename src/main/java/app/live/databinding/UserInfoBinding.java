/*
 * Base binding that exposes a name text, a head view, a LinearLayout container, a label, a guard
 * level view and a level title view. Each view is given once by a subclass and stays final
 * afterwards.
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

public abstract class UserInfoBinding extends ViewDataBinding {
    public final TextView name;
    public final UserHeadView head;
    public final LinearLayout container;
    public final HSingTextXView label;
    public final GuardLevelView guardLevel;
    public final UserLevelTitleView levelTitle;

    /**
     * The int goes to the ViewDataBinding constructor, and views are matched only by position, so
     * the argument order must follow the field order.
     */
    protected UserInfoBinding(Object bindingComponent, View view, int version, TextView name, UserHeadView head, LinearLayout container, HSingTextXView label, GuardLevelView guardLevel, UserLevelTitleView levelTitle) {
        super(bindingComponent, view, version);
        this.name = name;
        this.head = head;
        this.container = container;
        this.label = label;
        this.guardLevel = guardLevel;
        this.levelTitle = levelTitle;
    }
}
