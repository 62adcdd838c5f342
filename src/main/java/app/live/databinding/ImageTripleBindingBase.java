/*
 * Holds three ImageViews and one HSingTextXView as public final references set once by a subclass
 * constructor, plus a non-final listener field that this class never reads or writes.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;

import com.km.core.view.HSingTextXView;

public abstract class ImageTripleBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Starts null; assigning it does not by itself mark anything dirty or request a rebind.
     */
    protected android.view.View.OnClickListener clickListener;
    public final ImageView leftIcon;
    public final ImageView centerIcon;
    public final ImageView rightIcon;
    public final HSingTextXView textView;

    protected ImageTripleBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView leftIcon
        , ImageView centerIcon
        , ImageView rightIcon
        , HSingTextXView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.textView = textView;
    }

}
