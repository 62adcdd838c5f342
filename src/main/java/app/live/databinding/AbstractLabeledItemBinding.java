/*
 * Holds three HSingTextXView views, label, subLabel and extraLabel, as final fields. Each is set
 * once by the protected constructor after ViewDataBinding gets the component, root and
 * observed-field count.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLabeledItemBinding extends ViewDataBinding {

    @NonNull
    public final com.km.core.view.HSingTextXView label;
    @NonNull
    public final com.km.core.view.HSingTextXView subLabel;

    @NonNull
    public final com.km.core.view.HSingTextXView extraLabel;

    /**
     * Subclasses pass the three views in label, subLabel, extraLabel order.
     */
    protected AbstractLabeledItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.view.HSingTextXView label
        , com.km.core.view.HSingTextXView subLabel
        , com.km.core.view.HSingTextXView extraLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.subLabel = subLabel;
        this.extraLabel = extraLabel;
    }
}
