package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.emoji.EmojiEditText;

/**
 * The fields are final and set only by the constructor. messageInput is an EmojiEditText and
 * tipView is an HSingTextXView. The other fields are platform views.
 */
public abstract class InputBarBinding extends ViewDataBinding {
    public final TextView labelText;
    public final EmojiEditText messageInput;
    public final ImageView leadingIcon;
    public final HSingTextXView tipView;
    public final ImageView firstActionIcon;
    public final ImageView secondActionIcon;
    public final ImageView thirdActionIcon;
    public final ConstraintLayout actionLayout;
    public final ImageView trailingIcon;
    public final TextView hintText;

    /**
     * The parameter order matches the field order, so arguments line up one to one.
     */
    protected InputBarBinding(Object bindingComponent, View rootView, int numBindings,
            TextView labelText, EmojiEditText messageInput, ImageView leadingIcon, HSingTextXView tipView,
            ImageView firstActionIcon, ImageView secondActionIcon, ImageView thirdActionIcon,
            ConstraintLayout actionLayout, ImageView trailingIcon, TextView hintText) {
        super(bindingComponent, rootView, numBindings);
        this.labelText = labelText;
        this.messageInput = messageInput;
        this.leadingIcon = leadingIcon;
        this.tipView = tipView;
        this.firstActionIcon = firstActionIcon;
        this.secondActionIcon = secondActionIcon;
        this.thirdActionIcon = thirdActionIcon;
        this.actionLayout = actionLayout;
        this.trailingIcon = trailingIcon;
        this.hintText = hintText;
    }
}
