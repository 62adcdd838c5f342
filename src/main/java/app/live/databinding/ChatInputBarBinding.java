package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Abstract holder for the chat input views. The constructor takes chatBottombarAction, chatBottombarEdit and
 * chatEmojiBtn in that order, which is not their slot order.
 */
public abstract class ChatInputBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final android.widget.TextView chatBottombarAction;
    @NonNull public final com.km.core.view.emoji.EmojiEditText chatBottombarEdit;
    @NonNull public final android.widget.ImageView chatEmojiBtn;

    protected ChatInputBarBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView chatBottombarAction, @NonNull com.km.core.view.emoji.EmojiEditText chatBottombarEdit, @NonNull android.widget.ImageView chatEmojiBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatBottombarAction = chatBottombarAction;
        this.chatBottombarEdit = chatBottombarEdit;
        this.chatEmojiBtn = chatEmojiBtn;
    }

}
