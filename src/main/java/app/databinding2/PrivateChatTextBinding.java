/*
 * Abstract binding holding twelve views of one layout as public final fields, including two
 * UserHeadViews, a CardView, a ProgressBar and an HSingTextXView. The protected constructor
 * forwards its first three arguments to ViewDataBinding and stores each view, after which the
 * references never change.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public abstract class PrivateChatTextBinding extends ViewDataBinding {
    public final UserHeadView itemPrivateChatPortrait;
    public final CardView itemPrivateChatTextBubble;
    public final ImageView itemPrivateChatTextSendFailed;
    public final ProgressBar itemPrivateChatTextSendProgress;
    /**
     * ivRead is typed as a TextView, not an ImageView, so code using it must treat it as a text
     * view.
     */
    public final TextView ivRead;
    public final ImageView ivRoomBg;
    public final ImageView ivTag;
    public final TextView tvNick;
    public final TextView tvRoomDes;
    public final TextView tvRoomOnlineNum;
    public final HSingTextXView tvTime;
    public final UserHeadView userHeadView;

    /**
     * itemPrivateChatPortrait and userHeadView share the type UserHeadView, so swapping them in a
     * subclass call compiles yet binds the wrong views.
     */
    protected PrivateChatTextBinding(Object bindingComponent, View rootView, int numBindings,
            UserHeadView itemPrivateChatPortrait, CardView itemPrivateChatTextBubble,
            ImageView itemPrivateChatTextSendFailed, ProgressBar itemPrivateChatTextSendProgress, TextView ivRead,
            ImageView ivRoomBg, ImageView ivTag, TextView tvNick, TextView tvRoomDes, TextView tvRoomOnlineNum,
            HSingTextXView tvTime, UserHeadView userHeadView) {
        super(bindingComponent, rootView, numBindings);
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.ivRoomBg = ivRoomBg;
        this.ivTag = ivTag;
        this.tvNick = tvNick;
        this.tvRoomDes = tvRoomDes;
        this.tvRoomOnlineNum = tvRoomOnlineNum;
        this.tvTime = tvTime;
        this.userHeadView = userHeadView;
    }
}
