package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Abstract holder for the chat input views. The constructor takes actionButton, editText and
 * emojiButton in that order, which is not their slot order.
 */
public abstract class ChatInputBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final android.widget.TextView actionButton;
    @NonNull public final com.km.core.view.emoji.EmojiEditText editText;
    @NonNull public final android.widget.ImageView emojiButton;

    protected ChatInputBarBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView actionButton, @NonNull com.km.core.view.emoji.EmojiEditText editText, @NonNull android.widget.ImageView emojiButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

}
