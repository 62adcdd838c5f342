/*
 * Holds a close button, a text and a title view as public final fields, set once through the
 * protected constructor by a concrete binding such as DialogBinding.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TitleTextCloseBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final android.widget.ImageView closeButton;
    @NonNull public final android.widget.TextView text;
    @NonNull public final android.widget.TextView title;

    /**
     * text and title are both TextView, so swapped arguments compile but fill the wrong fields.
     */
    protected TitleTextCloseBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView closeButton, @NonNull android.widget.TextView text, @NonNull android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.text = text;
        this.title = title;
    }

}
