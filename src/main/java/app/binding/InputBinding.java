/*
 * Holds the input row's container, optional edit field, label, icon and value text for direct
 * access; a subclass passes them in after looking them up from the root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InputBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    /**
     * The only reference here allowed to be null, so callers must check it before use.
     */
    @Nullable
    public final EditText input;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView valueText;

    /**
     * The argument order (input, icon, container, label, value) differs from the field order
     * above.
     */
    protected InputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           EditText input, ImageView icon,
                           ConstraintLayout container, TextView labelText,
                           TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.icon = icon;
        this.container = container;
        this.labelText = labelText;
        this.valueText = valueText;
    }


}
