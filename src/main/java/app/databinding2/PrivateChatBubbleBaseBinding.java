/*
 * Holds the twelve views of a chat bubble row as public final fields set once by the protected
 * constructor: two ConstraintLayouts, a MsgPopupToolView, a UserHeadView, three HSingTextXView
 * labels, an ImageView, a ProgressBar and three TextViews. Unlike ChatMsgBaseBinding it has no
 * clRevoke, ivLocation or tvLocationTitle, but adds itemPrivateChatSubText,
 * itemPrivateChatTextBubble, tvCp and tvShowGift.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrivateChatBubbleBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    /**
     * PrivateChatBubbleBinding fills this field from the view under
     * R.id.cl_private_chat_text_bubble.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatBubble;
    @NonNull
    public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    @NonNull
    public final com.km.core.view.HSingTextXView itemPrivateChatSubText;
    @NonNull
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubble;
    @NonNull
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    @NonNull
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    /**
     * Typed TextView here, as in ChatMsgBaseBinding.
     */
    @NonNull
    public final android.widget.TextView ivRead;
    @NonNull
    public final android.widget.TextView tvCp;
    @NonNull
    public final android.widget.TextView tvShowGift;
    @NonNull
    public final com.km.core.view.HSingTextXView tvTime;

    /**
     * Stores arguments strictly by position. The three HSingTextXView and three TextView
     * parameters share types, so the compiler cannot catch a swap. PrivateChatBubbleBinding, for
     * instance, must pass slot 6 before slot 5, because itemPrivateChatSubText precedes
     * itemPrivateChatTextBubble here.
     */
    protected PrivateChatBubbleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clPrivateChatBubble
        , com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatSubText
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.TextView ivRead
        , android.widget.TextView tvCp
        , android.widget.TextView tvShowGift
        , com.km.core.view.HSingTextXView tvTime
    ) {
        // ViewDataBinding's constructor runs first, as Java requires, so the root and component
        // are in place before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clPrivateChatBubble = clPrivateChatBubble;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatSubText = itemPrivateChatSubText;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.tvCp = tvCp;
        this.tvShowGift = tvShowGift;
        this.tvTime = tvTime;
    }

}
