/*
 * Base binding that exposes two images and a name view, plus a click listener field that a
 * subclass stores and applies during binding.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;

public abstract class ItemIconBinding extends ViewDataBinding {
    public final ImageView actionView;
    public final ImageView iconView;
    public final HSingTextXView nameView;
    protected View.OnClickListener clickListener;

    /**
     * actionView and iconView are both ImageViews, so only their position tells them apart.
     */
    protected ItemIconBinding(Object bindingComponent, View view, int var, ImageView actionView, ImageView iconView, HSingTextXView nameView) {
        super(bindingComponent, view, var);
        this.actionView = actionView;
        this.iconView = iconView;
        this.nameView = nameView;
    }
}
