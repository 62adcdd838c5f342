/*
 * Typed holder for an ImageView icon and a TextView label; the protected constructor stores the
 * two views that a subclass resolves from the inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    public final ImageView ivIcon;

    public final TextView label;

    protected IconLabelBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.ivIcon = imageView;
        this.label = textView;
    }
}
