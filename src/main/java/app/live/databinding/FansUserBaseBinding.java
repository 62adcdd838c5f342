/*
 * Holds final references to the nine views of a fans user row: avatar, fans icon, label row,
 * nickname and subtitle, a content frame, and level and guard views. Subclasses pass the views
 * through the protected constructor, which only stores them, so the row is driven entirely through
 * these public fields.
 */
package app.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.HSingTextXView;

public abstract class FansUserBaseBinding extends ViewDataBinding{



    /**
     * Views must arrive in this exact parameter order. nickView and subtitleView share a type, so
     * the compiler does not catch a swap between them.
     */
    protected FansUserBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, UserHeadView avatarView, WelviLioIconView fansIconView, LinearLayout labelLayout, HSingTextXView nickView, HSingTextXView subtitleView, FrameLayout contentFrame, TextView levelText, GuardLevelView guardLevelView, UserLevelTitleView userLevelView) {
        super(_bindingComponent, _root, _localFieldCount);
                this.avatarView = avatarView;
                this.fansIconView = fansIconView;
                this.labelLayout = labelLayout;
                this.nickView = nickView;
                this.subtitleView = subtitleView;
                this.contentFrame = contentFrame;
                this.levelText = levelText;
                this.guardLevelView = guardLevelView;
                this.userLevelView = userLevelView;
                }


/**
 * Public and final, so holders can set the avatar directly but cannot replace the view reference.
 */
public final UserHeadView avatarView;
public final WelviLioIconView fansIconView;
public final LinearLayout labelLayout;
public final HSingTextXView nickView;
public final HSingTextXView subtitleView;
public final FrameLayout contentFrame;
/**
 * Text level label, kept separate from the userLevelView widget stored after it.
 */
public final TextView levelText;
public final GuardLevelView guardLevelView;
public final UserLevelTitleView userLevelView;

}
