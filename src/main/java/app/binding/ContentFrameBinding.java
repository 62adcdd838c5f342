/*
 * Holds the four view references of the content-frame layout for direct access; a subclass
 * supplies them already looked up from the inflated root, and they never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class ContentFrameBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView frameView;

    @NonNull
    public final HSingTextXView contentText;

    @NonNull
    public final ImageView picView;

    /**
     * The parameter order differs from the field order, so subclasses must pass contentLayout,
     * frameView, picView, contentText in exactly this order.
     */
    protected ContentFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ConstraintLayout contentLayout, ImageView frameView, ImageView picView,
                                  HSingTextXView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.frameView = frameView;
        this.picView = picView;
        this.contentText = contentText;
    }


}
