/*
 * Keeps the label's TextView as a public final field set once by the subclass constructor; no
 * binding logic lives here.
 */
package app.live.databinding;

import android.view.View;
import android.widget.TextView;

public abstract class LabelBindingBase extends androidx.databinding.ViewDataBinding {

    public final TextView labelView;

    protected LabelBindingBase(Object bindingComponent, View root, int localFieldCount
        , TextView labelView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelView = labelView;
    }

}
