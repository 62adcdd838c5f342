/*
 * Base binding for a card layout that exposes nine view references, all supplied by a subclass
 * constructor and final afterwards. ViewDataBinding receives the binding component, the bound view
 * and the int that follows.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;

public abstract class CardBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final RoundImageView1 cover;
    public final ImageView icon;
    public final ImageView arrow;
    public final View divider;
    public final HSingTextXView subtitle;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView countText;

    /**
     * Views are matched by position, and titleText, priceText and countText are all TextViews, so
     * passing them in another order compiles but points each field at the wrong view.
     */
    protected CardBinding(Object bindingComponent, View view, int var, ConstraintLayout root, RoundImageView1 cover, ImageView icon, ImageView arrow, View divider, HSingTextXView subtitle, TextView titleText, TextView priceText, TextView countText) {
        super(bindingComponent, view, var);
        this.root = root;
        this.cover = cover;
        this.icon = icon;
        this.arrow = arrow;
        this.divider = divider;
        this.subtitle = subtitle;
        this.titleText = titleText;
        this.priceText = priceText;
        this.countText = countText;
    }
}
