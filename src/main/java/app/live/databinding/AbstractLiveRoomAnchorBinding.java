/*
 * Exposes the views of the live room anchor bar as final fields. These are a close button, an
 * online count with a RecyclerView, the anchor block with host avatar, nickname and
 * colorLikeLayout holding tvColorLike, and two ComposeView hosts. A subclass resolves the views
 * and calls the protected constructor, which hands the component, root and observed-field count to
 * ViewDataBinding before storing each view. The fields are never reassigned.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractLiveRoomAnchorBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout anchorLayout;
    @NonNull
    public final LinearLayout colorLikeLayout;
    /**
     * These two ComposeView fields let Compose content sit inside this view-based layout; nothing
     * in this class sets their content.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeViewFocus;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeViewPendant;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView hostAvatar;
    @NonNull
    public final ImageView ivClose;
    /**
     * No adapter or layout manager is set on this list here, and a RecyclerView shows no items
     * until both are supplied.
     */
    @NonNull
    public final RecyclerView onlineRecyclerView;
    @NonNull
    public final com.km.core.view.HSingTextXView tvColorLike;
    @NonNull
    public final com.km.core.view.HSingTextXView tvNick;
    @NonNull
    public final TextView tvOnlineNum;

    /**
     * Arguments are taken in field order, which differs from the layout's id order: anchorLayout
     * comes first even though the subclass finds it in slot 4.
     */
    protected AbstractLiveRoomAnchorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout anchorLayout
        , LinearLayout colorLikeLayout
        , androidx.compose.ui.platform.ComposeView composeViewFocus
        , androidx.compose.ui.platform.ComposeView composeViewPendant
        , com.km.core.composewidget.user_widget.user_head.UserHeadView hostAvatar
        , ImageView ivClose
        , RecyclerView onlineRecyclerView
        , com.km.core.view.HSingTextXView tvColorLike
        , com.km.core.view.HSingTextXView tvNick
        , TextView tvOnlineNum
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorLayout = anchorLayout;
        this.colorLikeLayout = colorLikeLayout;
        this.composeViewFocus = composeViewFocus;
        this.composeViewPendant = composeViewPendant;
        this.hostAvatar = hostAvatar;
        this.ivClose = ivClose;
        this.onlineRecyclerView = onlineRecyclerView;
        this.tvColorLike = tvColorLike;
        this.tvNick = tvNick;
        this.tvOnlineNum = tvOnlineNum;
    }
}
