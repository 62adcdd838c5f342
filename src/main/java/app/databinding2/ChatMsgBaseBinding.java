package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the chat message views, including a public rootLayout field. The concrete bindings shown
 * keep their root in a private field instead.
 */
public abstract class ChatMsgBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bubbleLayout;
    @NonNull
    public final com.km.tim.ui.chat.holder.MsgPopupToolView msgPopupView;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView portraitView;
    @NonNull
    public final android.widget.ImageView ivSendFailed;
    @NonNull
    public final android.widget.ProgressBar sendProgress;
    /**
     * Typed ImageView here, while the private chat bases type ivRead as TextView.
     */
    @NonNull
    public final android.widget.ImageView ivRead;
    @NonNull
    public final android.widget.TextView tvExtraOne;
    @NonNull
    public final com.km.core.view.HSingTextXView textBubble;
    @NonNull
    public final android.widget.TextView tvExtraTwo;
    @NonNull
    public final com.km.core.view.HSingTextXView subText;

    /**
     * The parameter order is neither alphabetical nor slot order. Subclasses must pass arguments
     * in exactly this sequence. Three ConstraintLayouts, two ImageViews, two TextViews and two
     * HSingTextXViews share types, so a swap compiles but binds the wrong view.
     */
    protected ChatMsgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout bubbleLayout
        , com.km.tim.ui.chat.holder.MsgPopupToolView msgPopupView
        , com.km.core.composewidget.user_widget.user_head.UserHeadView portraitView
        , android.widget.ImageView ivSendFailed
        , android.widget.ProgressBar sendProgress
        , android.widget.ImageView ivRead
        , android.widget.TextView tvExtraOne
        , com.km.core.view.HSingTextXView textBubble
        , android.widget.TextView tvExtraTwo
        , com.km.core.view.HSingTextXView subText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bubbleLayout = bubbleLayout;
        this.msgPopupView = msgPopupView;
        this.portraitView = portraitView;
        this.ivSendFailed = ivSendFailed;
        this.sendProgress = sendProgress;
        this.ivRead = ivRead;
        this.tvExtraOne = tvExtraOne;
        this.textBubble = textBubble;
        this.tvExtraTwo = tvExtraTwo;
        this.subText = subText;
    }

}
