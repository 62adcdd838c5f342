/*
 * Holds one HSingTextXView, tvText, as a public final field set once by a subclass through the
 * protected constructor after ViewDataBinding is initialised.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextViewBaseBinding extends ViewDataBinding {

    @NonNull
    public final com.km.core.view.HSingTextXView tvText;

    protected TextViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.km.core.view.HSingTextXView tvText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvText = tvText;
    }

}
