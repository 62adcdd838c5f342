/*
 * Abstract binding that holds an avatar view and a nick view for one layout. Subclasses find the
 * two views and pass them to the constructor, which stores them in final fields that callers use
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AvatarNickBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.km.core.composewidget.user_widget.user_head.UserHeadView avatar;
    @NonNull
    public final com.km.core.view.HSingTextXView nickLayout;

    protected AvatarNickBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.composewidget.user_widget.user_head.UserHeadView avatar
        , com.km.core.view.HSingTextXView nickLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nickLayout = nickLayout;
    }

}
