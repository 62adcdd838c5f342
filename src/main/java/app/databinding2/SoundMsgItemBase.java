/*
 * Abstract ViewDataBinding that keeps thirteen view references for one layout in public final
 * fields, among them a LinearLayout wrapper, a WrapSVGAImageView, a send-failed image, a progress
 * bar and several text views. A subclass casts the views and passes them in the constructor's
 * alphabetical parameter order. The constructor stores each under the same name and adds no
 * behaviour.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class SoundMsgItemBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    /**
     * Shares the HSingTextXView type with tvTime, so only the parameter names keep these two
     * arguments apart.
     */
    public final com.km.core.view.HSingTextXView itemPrivateChatSoundBubble;
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    /**
     * Typed TextView, so the view passed here must be a TextView or the subclass cast fails.
     */
    public final android.widget.TextView ivRead;
    public final android.widget.LinearLayout llItemPrivateChatSoundBubble;
    /**
     * The only field of type WrapSVGAImageView, so the compiler checks this argument's type
     * strictly.
     */
    public final com.km.core.view.WrapSVGAImageView svga;
    public final android.widget.TextView tvQuote;
    public final android.widget.TextView tvRevokeText;
    public final com.km.core.view.HSingTextXView tvTime;

    protected SoundMsgItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clRevoke
        , MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatSoundBubble
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.TextView ivRead
        , android.widget.LinearLayout llItemPrivateChatSoundBubble
        , com.km.core.view.WrapSVGAImageView svga
        , android.widget.TextView tvQuote
        , android.widget.TextView tvRevokeText
        , com.km.core.view.HSingTextXView tvTime
        ) {
        // Java requires the super call first. The thirteen assignments after it follow parameter
        // order and do not depend on one another.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatSoundBubble = itemPrivateChatSoundBubble;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.llItemPrivateChatSoundBubble = llItemPrivateChatSoundBubble;
        this.svga = svga;
        this.tvQuote = tvQuote;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
    }

}
