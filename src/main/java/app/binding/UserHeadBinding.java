/*
 * Holds fixed references to the avatar view, choose icon and nickname text of a user head layout,
 * passed in by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.view.HSingTextXView;

public abstract class UserHeadBinding extends ViewDataBinding {


    @NonNull
    public final UserHeadView avatarView;

    @NonNull
    public final ImageView chooseIcon;

    @NonNull
    public final HSingTextXView nickText;

    /**
     * The order is avatar, choose icon, nickname; the subclass picks each one by its slot number.
     */
    protected UserHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            UserHeadView avatarView, ImageView chooseIcon, HSingTextXView nickText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.chooseIcon = chooseIcon;
        this.nickText = nickText;
    }


}
