package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * nickView is declared first but is the fourth constructor parameter. Subclasses must pass
 * arguments in parameter order.
 */
public abstract class ChatUserItemBase extends ViewDataBinding {

    public final androidx.compose.ui.platform.ComposeView nickView;
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView userHead;
    public final com.km.core.view.HSingTextXView bodyText;
    public final android.widget.ImageView winkButton;
    public final com.km.core.view.HSingTextXView timeText;

    /**
     * bodyText and timeText are both HSingTextXView, so swapping them compiles
     * silently.
     */
    protected ChatUserItemBase(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.composewidget.user_widget.user_head.UserHeadView itemPrivateChatPortrait
        , com.km.core.view.HSingTextXView itemPrivateChatTextBubble
        , android.widget.ImageView ivSendWink
        , androidx.compose.ui.platform.ComposeView composeView
        , com.km.core.view.HSingTextXView tvNick
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.userHead = itemPrivateChatPortrait;
        this.bodyText = itemPrivateChatTextBubble;
        this.winkButton = ivSendWink;
        this.nickView = composeView;
        this.timeText = tvNick;
    }

}
