/*
 * Holds ten views of one layout for a subclass to fill. The protected constructor hands
 * bindingComponent, rootView and numBindings to ViewDataBinding and then stores each view
 * unchanged, so the subclass must supply the looked-up views in parameter order.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.emoji.EmojiEditText;

/**
 * The fields are final and set only by the constructor. chatBottombarEdit is an EmojiEditText and
 * chatBottombarMicInput is an HSingTextXView. The other fields are platform views.
 */
public abstract class InputBarBinding extends ViewDataBinding {
    public final TextView chatBottombarAction;
    public final EmojiEditText chatBottombarEdit;
    public final ImageView chatBottombarMic;
    public final HSingTextXView chatBottombarMicInput;
    public final ImageView chatBottombarSnap;
    public final ImageView chatEmojiBtn;
    public final ImageView chatFunc;
    public final ConstraintLayout clQuote;
    public final ImageView ivDeleteQuote;
    public final TextView tvQuote;

    /**
     * Parameters follow field order; no argument is checked, so a null view leaves its field null
     * for the life of the binding.
     */
    protected InputBarBinding(Object bindingComponent, View rootView, int numBindings,
            TextView chatBottombarAction, EmojiEditText chatBottombarEdit, ImageView chatBottombarMic, HSingTextXView chatBottombarMicInput,
            ImageView chatBottombarSnap, ImageView chatEmojiBtn, ImageView chatFunc,
            ConstraintLayout clQuote, ImageView ivDeleteQuote, TextView tvQuote) {
        // numBindings is the count of observed local fields the base class sets up listeners for.
        super(bindingComponent, rootView, numBindings);
        this.chatBottombarAction = chatBottombarAction;
        this.chatBottombarEdit = chatBottombarEdit;
        this.chatBottombarMic = chatBottombarMic;
        this.chatBottombarMicInput = chatBottombarMicInput;
        this.chatBottombarSnap = chatBottombarSnap;
        this.chatEmojiBtn = chatEmojiBtn;
        this.chatFunc = chatFunc;
        this.clQuote = clQuote;
        this.ivDeleteQuote = ivDeleteQuote;
        this.tvQuote = tvQuote;
    }
}
