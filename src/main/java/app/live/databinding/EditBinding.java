/*
 * Base binding that exposes an input field, a clear image, a ConstraintLayout and two text views,
 * each supplied once by a subclass and final from then on.
 */
package app.live.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EditBinding extends ViewDataBinding {
    public final EditText input;
    public final ImageView clearButton;
    public final ConstraintLayout root;
    public final TextView submitText;
    public final TextView cancelText;

    /**
     * submitText and cancelText share the TextView type, so only their position here tells them
     * apart.
     */
    protected EditBinding(Object bindingComponent, View view, int version, EditText input, ImageView clearButton, ConstraintLayout root, TextView submitText, TextView cancelText) {
        super(bindingComponent, view, version);
        this.input = input;
        this.clearButton = clearButton;
        this.root = root;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }
}
