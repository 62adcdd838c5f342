/*
 * Abstract binding for a row with three image views, a text view and a click listener slot. A
 * subclass supplies the views through the constructor and decides which views receive the listener
 * when it binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class IconTextBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivAction;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.ImageView ivPhoto;
    @NonNull
    public final com.km.core.view.HSingTextXView textView;

    /**
     * Protected so a subclass setter can store it and its executeBindings can read it; it stays
     * null until a subclass sets it.
     */
    protected View.OnClickListener clickListener;

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAction
        , android.widget.ImageView ivIcon
        , android.widget.ImageView ivPhoto
        , com.km.core.view.HSingTextXView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAction = ivAction;
        this.ivIcon = ivIcon;
        this.ivPhoto = ivPhoto;
        this.textView = textView;
    }

}
