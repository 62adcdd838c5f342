/*
 * Holds fifteen views of a chat message row as public final fields set once in the constructor:
 * two ConstraintLayouts, a MsgPopupToolView, a UserHeadView, three HSingTextXView labels, an
 * ImageView, a ProgressBar, four TextViews, a LinearLayout and a plain View. Compared with
 * PrivateChatBubbleBaseBinding, it drops itemPrivateChatSubText, tvCp and tvShowGift. It adds
 * clRevoke, itemPrivateChatTextBubbleTranslate, tvQuote, tvReEdit, tvRevokeText,
 * llItemPrivateChatTextBubble and vDivide.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrivateChatRevokeBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
    @NonNull
    public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    @NonNull
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubble;
    @NonNull
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubbleTranslate;
    @NonNull
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    @NonNull
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    /**
     * Typed TextView, like ivRead in PrivateChatBubbleBaseBinding and ChatMsgBaseBinding.
     */
    @NonNull
    public final android.widget.TextView ivRead;
    /**
     * PrivateChatRevokeBinding fills this from slot 7, the view under
     * R.id.ll_item_private_chat_text_bubble.
     */
    @NonNull
    public final android.widget.LinearLayout llItemPrivateChatTextBubble;
    @NonNull
    public final android.widget.TextView tvQuote;
    @NonNull
    public final android.widget.TextView tvReEdit;
    @NonNull
    public final android.widget.TextView tvRevokeText;
    @NonNull
    public final com.km.core.view.HSingTextXView tvTime;
    /**
     * Typed as a plain View, so any widget under this id casts without error, but only View
     * methods are reachable through this field.
     */
    @NonNull
    public final android.view.View vDivide;

    /**
     * Four TextView parameters and three HSingTextXView parameters share types, so only argument
     * order keeps, say, tvReEdit and tvRevokeText apart; the compiler accepts either order.
     */
    protected PrivateChatRevokeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clRevoke
        , com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubbleTranslate
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.TextView ivRead
        , android.widget.LinearLayout llItemPrivateChatTextBubble
        , android.widget.TextView tvQuote
        , android.widget.TextView tvReEdit
        , android.widget.TextView tvRevokeText
        , com.km.core.view.HSingTextXView tvTime
        , android.view.View vDivide
    ) {
        // The superclass constructor must run before the fields are assigned. It receives the
        // local field count, which PrivateChatRevokeBinding sets to 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.itemPrivateChatTextBubbleTranslate = itemPrivateChatTextBubbleTranslate;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivRead = ivRead;
        this.llItemPrivateChatTextBubble = llItemPrivateChatTextBubble;
        this.tvQuote = tvQuote;
        this.tvReEdit = tvReEdit;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
        this.vDivide = vDivide;
    }

}
