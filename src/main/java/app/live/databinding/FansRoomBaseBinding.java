/*
 * Holds direct, final references to the views of a fans-room screen, which combines a user header
 * (avatar, nickname, level and guard views) with a refreshable list, an empty view and a loading
 * view. Subclasses pass the inflated views into the protected constructor in its parameter order.
 * Each one is stored in a matching public field, so callers reach views without any lookup.
 * ViewDataBinding receives only the binding component, root and observed-field count.
 */
package app.live.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.km.core.composewidget.user_widget.guard_level.GuardLevelView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.composewidget.user_widget.user_level.UserLevelTitleView;
import com.km.core.function.fans.icon.WelviLioIconView;
import com.km.core.view.EmptyView;
import com.km.core.view.HSingSwipeRefreshLayout;
import com.km.core.view.HSingTextXView;
import com.km.core.view.LoadingDialogView;

public abstract class FansRoomBaseBinding extends ViewDataBinding{

    /**
     * Parameter order is the contract with subclasses: a view passed in the wrong position is
     * stored in the wrong field. A position whose type does not match will not compile, but two
     * views of the same type, such as nickView and titleView, can be swapped silently.
     */
    protected FansRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, ConstraintLayout rootLayout, EmptyView emptyView, WelviLioIconView fansIconView, LoadingDialogView loadingView, UserHeadView avatarView, GuardLevelView guardLevelView, LinearLayout labelLayout, ConstraintLayout nickLayout, HSingTextXView nickView, HSingTextXView titleView, FrameLayout contentFrame, UserLevelTitleView userLevelView, TextView levelText, RecyclerView recyclerView, HSingSwipeRefreshLayout refreshLayout, TextView titleText) {
        // Must run before the field assignments, since Java requires the super call first. Every
        // field below is final and is assigned exactly once here.
        super(_bindingComponent, _root, _localFieldCount);
                this.rootLayout = rootLayout;
                this.emptyView = emptyView;
                this.fansIconView = fansIconView;
                this.loadingView = loadingView;
                this.avatarView = avatarView;
                this.guardLevelView = guardLevelView;
                this.labelLayout = labelLayout;
                this.nickLayout = nickLayout;
                this.nickView = nickView;
                this.titleView = titleView;
                this.contentFrame = contentFrame;
                this.userLevelView = userLevelView;
                this.levelText = levelText;
                this.recyclerView = recyclerView;
                this.refreshLayout = refreshLayout;
                this.titleText = titleText;
                }


/**
 * Outer container of the screen, received first from the subclass.
 */
public final ConstraintLayout rootLayout;
public final EmptyView emptyView;
public final WelviLioIconView fansIconView;
public final LoadingDialogView loadingView;
/**
 * Avatar, guard-level, label and nickname views make up the user header block.
 */
public final UserHeadView avatarView;
public final GuardLevelView guardLevelView;
public final LinearLayout labelLayout;
public final ConstraintLayout nickLayout;
public final HSingTextXView nickView;
public final HSingTextXView titleView;
/**
 * Frame holding the screen content, followed by the level views.
 */
public final FrameLayout contentFrame;
public final UserLevelTitleView userLevelView;
public final TextView levelText;
/**
 * The list, its pull-to-refresh wrapper and the title text come last in the constructor's
 * parameter order.
 */
public final RecyclerView recyclerView;
public final HSingSwipeRefreshLayout refreshLayout;
public final TextView titleText;

}
