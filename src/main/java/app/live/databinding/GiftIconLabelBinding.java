/*
 * Holds an icon and a label view as public final fields, which a concrete binding such as
 * IconLabelItemBinding sets once through the protected constructor.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class GiftIconLabelBinding extends androidx.databinding.ViewDataBinding {

    @NonNull public final android.widget.ImageView icon;
    @NonNull public final android.widget.TextView label;

    /**
     * Arguments come in field order: icon, then label.
     */
    protected GiftIconLabelBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

}
