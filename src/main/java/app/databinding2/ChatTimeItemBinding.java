/*
 * Abstract binding exposing three TextViews as public final fields, set once by the protected
 * constructor after ViewDataBinding receives the first three arguments.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChatTimeItemBinding extends ViewDataBinding {
    public final TextView tvContent;
    public final TextView tvLabel;
    public final TextView tvTime;

    protected ChatTimeItemBinding(Object bindingComponent, View rootView, int numBindings, TextView tvContent,
            TextView tvLabel, TextView tvTime) {
        super(bindingComponent, rootView, numBindings);
        this.tvContent = tvContent;
        this.tvLabel = tvLabel;
        this.tvTime = tvTime;
    }
}
