/*
 * Abstract binding holding nine views as public final fields; they match PrivateChatTextBinding's
 * fields by name and type, minus itemPrivateChatTextSendFailed, itemPrivateChatTextSendProgress
 * and ivRead.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public abstract class RoomItemBinding extends ViewDataBinding {
    public final UserHeadView itemPrivateChatPortrait;
    public final CardView itemPrivateChatTextBubble;
    public final ImageView ivRoomBg;
    public final ImageView ivTag;
    public final TextView tvNick;
    public final TextView tvRoomDes;
    public final TextView tvRoomOnlineNum;
    public final HSingTextXView tvTime;
    public final UserHeadView userHeadView;

    /**
     * The first three arguments go to ViewDataBinding; the nine views are stored in parameter
     * order with no checks, and two share the UserHeadView type, so only the order tells
     * itemPrivateChatPortrait from userHeadView.
     */
    protected RoomItemBinding(Object bindingComponent, View rootView, int numBindings,
            UserHeadView itemPrivateChatPortrait, CardView itemPrivateChatTextBubble, ImageView ivRoomBg,
            ImageView ivTag, TextView tvNick, TextView tvRoomDes, TextView tvRoomOnlineNum, HSingTextXView tvTime,
            UserHeadView userHeadView) {
        super(bindingComponent, rootView, numBindings);
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.ivRoomBg = ivRoomBg;
        this.ivTag = ivTag;
        this.tvNick = tvNick;
        this.tvRoomDes = tvRoomDes;
        this.tvRoomOnlineNum = tvRoomOnlineNum;
        this.tvTime = tvTime;
        this.userHeadView = userHeadView;
    }
}
