/*
 * Gives typed access to the views of a web-share message row: a time label, a revoke container and
 * text, a content container with an avatar, and a bubble holding a title, description, cover image
 * and share label. The protected constructor stores the views that ChatItemWebBindingImpl resolves
 * from the inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ChatItemWebBinding extends ViewDataBinding {

    public final ConstraintLayout clContent;

    public final ConstraintLayout clPrivateChatTextBubble;

    public final ConstraintLayout clRevoke;

    public final MsgPopupToolView composeViewMsgPopup;

    public final UserHeadView itemPrivateChatPortrait;

    public final ImageView ivWebCover;

    public final TextView tvRevokeText;

    public final HSingTextXView tvTime;

    public final HSingTextXView tvWebDesc;

    public final HSingTextXView tvWebShare;

    public final HSingTextXView tvWebTitle;

    /**
     * Four HSingTextXView parameters are told apart only by position: the first goes to tvTime,
     * then tvWebDesc, tvWebShare and tvWebTitle. Swapping two of them compiles but shows text in
     * the wrong view.
     */
    protected ChatItemWebBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, MsgPopupToolView msgPopupToolView, UserHeadView userHeadView, ImageView imageView, TextView textView, HSingTextXView hSingTextXView, HSingTextXView hSingTextXView2, HSingTextXView hSingTextXView3, HSingTextXView hSingTextXView4) {
        super(obj, view, i);
        this.clContent = constraintLayout;
        this.clPrivateChatTextBubble = constraintLayout2;
        this.clRevoke = constraintLayout3;
        this.composeViewMsgPopup = msgPopupToolView;
        this.itemPrivateChatPortrait = userHeadView;
        this.ivWebCover = imageView;
        this.tvRevokeText = textView;
        this.tvTime = hSingTextXView;
        this.tvWebDesc = hSingTextXView2;
        this.tvWebShare = hSingTextXView3;
        this.tvWebTitle = hSingTextXView4;
    }
}
