/*
 * Abstract binding holding two views, an HSingTextXView named content and a plain View named
 * divider, stored once by the protected constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class ContentDividerBinding extends ViewDataBinding {
    public final HSingTextXView content;
    public final View divider;

    protected ContentDividerBinding(Object bindingComponent, View rootView, int numBindings, HSingTextXView content,
            View divider) {
        super(bindingComponent, rootView, numBindings);
        this.content = content;
        this.divider = divider;
    }
}
