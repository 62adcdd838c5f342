/*
 * Abstract ViewDataBinding that keeps twelve view references for one layout in public final
 * fields: two ConstraintLayout containers, a MsgPopupToolView, an avatar view, two HSingTextXView
 * bubble texts, a background image, a LinearLayout wrapper, two TextViews, a time text and a plain
 * View. A subclass resolves and casts the views and passes them in constructor order. Nothing is
 * bound here, and rebind behaviour is left to the subclass.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.tim.ui.chat.holder.MsgPopupToolView;

public abstract class ExtraMsgItemBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
    public final MsgPopupToolView composeViewMsgPopup;
    /**
     * Typed as plain View, so this slot accepts any view class without a cast failure.
     */
    public final View divider;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubble;
    public final android.widget.ImageView ivChatTextBg;
    /**
     * The LinearLayout is the eighth view parameter even though it is declared after ivChatTextBg
     * and before the translation text.
     */
    public final android.widget.LinearLayout llItemPrivateChatTextBubble;
    public final com.km.core.view.HSingTextXView itemPrivateChatTextBubbleTranslate;
    public final android.widget.TextView tvQuote;
    public final android.widget.TextView tvRevokeText;
    public final com.km.core.view.HSingTextXView tvTime;

    /**
     * Parameter order differs from field order. itemPrivateChatTextBubbleTranslate follows
     * itemPrivateChatTextBubble, both HSingTextXView, and divider comes last, so argument lists
     * must follow this signature.
     */
    protected ExtraMsgItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clRevoke
        , MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubbleTranslate
        , android.widget.ImageView ivChatTextBg
        , android.widget.LinearLayout llItemPrivateChatTextBubble
        , android.widget.TextView tvQuote
        , android.widget.TextView tvRevokeText
        , com.km.core.view.HSingTextXView tvTime
        , View divider
        ) {
        // Java requires the super call first. The twelve assignments that follow are independent
        // of one another, so their order does not matter, but each must name the matching
        // parameter.
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.divider = divider;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextBubble = itemPrivateChatTextBubble;
        this.ivChatTextBg = ivChatTextBg;
        this.llItemPrivateChatTextBubble = llItemPrivateChatTextBubble;
        this.itemPrivateChatTextBubbleTranslate = itemPrivateChatTextBubbleTranslate;
        this.tvQuote = tvQuote;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
    }

}
