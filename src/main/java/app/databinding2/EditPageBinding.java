/*
 * Abstract binding that exposes five views, among them an EditText and a ConstraintLayout named
 * toolBar, as public final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class EditPageBinding extends ViewDataBinding {
    public final EditText editText;
    public final ImageView ivBack;
    public final ConstraintLayout toolBar;
    public final TextView tvConfirm;
    public final HSingTextXView tvTitle;

    /**
     * The first three arguments go to ViewDataBinding; the views are stored without checks, so the
     * subclass must pass them in this parameter order.
     */
    protected EditPageBinding(Object bindingComponent, View rootView, int numBindings, EditText editText,
            ImageView ivBack, ConstraintLayout toolBar, TextView tvConfirm, HSingTextXView tvTitle) {
        super(bindingComponent, rootView, numBindings);
        this.editText = editText;
        this.ivBack = ivBack;
        this.toolBar = toolBar;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }
}
