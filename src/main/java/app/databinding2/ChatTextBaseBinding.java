/*
 * Holds final references to fourteen views of a chat text row: a link preview block with title,
 * description, cover and share views, send progress and send-failed indicators, read and time
 * labels, and a revoked-message layout. A subclass resolves every view from its inflated layout
 * and passes them all through the protected constructor, after which the references never change.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;
import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ChatTextBaseBinding extends ViewDataBinding {
    public final ConstraintLayout clContent;
    public final ConstraintLayout clPrivateChatTextBubble;
    public final ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    public final UserHeadView itemPrivateChatPortrait;
    public final ImageView itemPrivateChatTextSendFailed;
    public final ProgressBar itemPrivateChatTextSendProgress;
    public final TextView ivRead;
    public final ImageView ivWebCover;
    public final TextView tvRevokeText;
    public final HSingTextXView tvTime;
    public final HSingTextXView tvWebDesc;
    public final HSingTextXView tvWebShare;
    public final HSingTextXView tvWebTitle;

    /**
     * Arguments follow the field order above, not the layout id order. PrivateChatWebBinding, for
     * example, passes bindings[4] first for clContent and bindings[14] fourth for
     * composeViewMsgPopup. Four HSingTextXView and two ImageView parameters share a type, so a
     * misordered argument still compiles.
     */
    protected ChatTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clContent, ConstraintLayout clPrivateChatTextBubble, ConstraintLayout clRevoke, MsgPopupToolView composeViewMsgPopup, UserHeadView itemPrivateChatPortrait, ImageView itemPrivateChatTextSendFailed, ProgressBar itemPrivateChatTextSendProgress, TextView ivRead, ImageView ivWebCover, TextView tvRevokeText, HSingTextXView tvTime, HSingTextXView tvWebDesc, HSingTextXView tvWebShare, HSingTextXView tvWebTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.ivWebCover = ivWebCover;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
        this.tvWebDesc = tvWebDesc;
        this.tvWebShare = tvWebShare;
        this.tvWebTitle = tvWebTitle;
    }
}
