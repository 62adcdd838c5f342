/*
 * Holds final references to an icon image, a content text view and a plain View named line, set
 * once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class IconContentBaseBinding extends ViewDataBinding {
    public final HSingTextXView content;
    public final ImageView icon;
    public final View line;

    /**
     * Argument order is content, icon, line; IconContentBinding fills them from bindings[2],
     * bindings[1] and bindings[3].
     */
    protected IconContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, HSingTextXView content, ImageView icon, View line) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.icon = icon;
        this.line = line;
    }
}
