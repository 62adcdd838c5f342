/*
 * Holds six views of a chat user list item as public final fields set once by a subclass: an
 * ImageView, a UserHeadView, two HSingTextXView labels and two TextViews.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChatUserItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView btnChat;
    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView ivChatUserPortrait;
    @NonNull
    public final com.km.core.view.HSingTextXView tvChatTorch;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final com.km.core.view.HSingTextXView tvUserNick;

    /**
     * Only the two TextViews and the two HSingTextXViews share a type, so they are the only
     * arguments a caller could swap without a compile error. ChatUserItemBinding passes slot 5
     * before slot 4 for the TextViews.
     */
    protected ChatUserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnChat
        , com.km.core.composewidget.user_widget.user_head.UserHeadView ivChatUserPortrait
        , com.km.core.view.HSingTextXView tvChatTorch
        , TextView tvLocation
        , TextView tvTime
        , com.km.core.view.HSingTextXView tvUserNick
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChat = btnChat;
        this.ivChatUserPortrait = ivChatUserPortrait;
        this.tvChatTorch = tvChatTorch;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
        this.tvUserNick = tvUserNick;
    }

}
