/*
 * Groups twelve views of a message row: three ConstraintLayout containers, a MsgPopupToolView, a
 * UserHeadView, two ImageViews, a ProgressBar, two TextViews and two HSingTextXViews. Each is a
 * public final field set exactly once by the protected constructor, so a subclass must supply
 * every view up front and no field can be replaced later.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the chat message views, including a public clContent field. The concrete bindings shown
 * keep their root in a private field instead.
 */
public abstract class ChatMsgBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRevoke;
    /**
     * A custom view type rather than a platform widget. A subclass that casts its mapped view to
     * this type fails at construction unless the layout really declares a MsgPopupToolView there.
     */
    @NonNull
    public final com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait;
    @NonNull
    public final android.widget.ImageView itemPrivateChatTextSendFailed;
    @NonNull
    public final android.widget.ProgressBar itemPrivateChatTextSendProgress;
    /**
     * The static map image of the location message (id ivLocation); ivRead below is the read
     * receipt TextView, as in the other private chat bases.
     */
    @NonNull
    public final android.widget.ImageView ivLocation;
    @NonNull
    public final android.widget.TextView ivRead;
    @NonNull
    public final com.km.core.view.HSingTextXView tvLocationTitle;
    @NonNull
    public final android.widget.TextView tvRevokeText;
    @NonNull
    public final com.km.core.view.HSingTextXView tvTime;

    /**
     * Calls ViewDataBinding's constructor before any field is set, as Java requires, then stores
     * the arguments by position. The three ConstraintLayout, two ImageView and two TextView
     * parameters share types, so a subclass that passes two same-typed views in the wrong order
     * still compiles and wires the wrong view to the field.
     */
    protected ChatMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clContent
        , androidx.constraintlayout.widget.ConstraintLayout clPrivateChatTextBubble
        , androidx.constraintlayout.widget.ConstraintLayout clRevoke
        , com.km.tim.ui.chat.holder.MsgPopupToolView composeViewMsgPopup
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , android.widget.ImageView itemPrivateChatTextSendFailed
        , android.widget.ProgressBar itemPrivateChatTextSendProgress
        , android.widget.ImageView ivLocation
        , android.widget.TextView ivRead
        , com.km.core.view.HSingTextXView tvLocationTitle
        , android.widget.TextView tvRevokeText
        , com.km.core.view.HSingTextXView tvTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContent = clContent;
        this.clPrivateChatTextBubble = clPrivateChatTextBubble;
        this.clRevoke = clRevoke;
        this.composeViewMsgPopup = composeViewMsgPopup;
        this.itemPrivateChatPortrait = itemPrivateChatPortrait;
        this.itemPrivateChatTextSendFailed = itemPrivateChatTextSendFailed;
        this.itemPrivateChatTextSendProgress = itemPrivateChatTextSendProgress;
        this.ivLocation = ivLocation;
        this.ivRead = ivRead;
        this.tvLocationTitle = tvLocationTitle;
        this.tvRevokeText = tvRevokeText;
        this.tvTime = tvTime;
    }

}
