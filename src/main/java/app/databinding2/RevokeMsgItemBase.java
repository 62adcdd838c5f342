/*
 * Abstract ViewDataBinding that keeps eleven view references for one layout in public final
 * fields: two ConstraintLayout containers, a MsgPopupToolView, an avatar view, a bubble text, a
 * send-failed image, a send-progress bar, three TextViews and a time text. A subclass casts the
 * views and passes them in alphabetical parameter order, and the constructor copies each into the
 * field of the same name.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class RevokeMsgItemBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
    public final MsgPopupToolView composeViewMsgPopup;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    /**
     * One of two HSingTextXView fields together with tvTime; they are far apart in the parameter
     * list but share a type, so a swap would still compile.
     */
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubble;
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    public final android.widget.TextView ivRead;
    public final android.widget.TextView tvIntimacy;
    public final android.widget.TextView tvShowGift;
    public final com.km.core.view.HSingTextXView tvTime;

    /**
     * ivRead, tvIntimacy and tvShowGift are adjacent TextView parameters. Arguments swapped among them
     * compile and bind the wrong views, so each must match its field name.
     */
    protected RevokeMsgItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
        , MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.TextView ivRead
        , android.widget.TextView tvIntimacy
        , android.widget.TextView tvShowGift
        , com.km.core.view.HSingTextXView tvTime
        ) {
        // Java requires the super call first. The assignments after it are independent of one
        // another and follow parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.tvIntimacy = tvIntimacy;
        this.tvShowGift = tvShowGift;
        this.tvTime = tvTime;
    }

}
