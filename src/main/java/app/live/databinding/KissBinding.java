/*
 * Base binding that exposes a LinearLayout container, a close image, an SVGA image view and two
 * text views, each handed in once by a subclass and final afterwards.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.km.core.view.WrapSVGAImageView;

public abstract class KissBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView closeButton;
    public final WrapSVGAImageView svgaView;
    public final TextView kissPriceText;
    public final TextView kissText;

    /**
     * The int is passed to ViewDataBinding, and KissBindingImpl passes 0. kissPriceText and
     * kissText are both TextViews, so only their position separates them.
     */
    protected KissBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout container, ImageView closeButton, WrapSVGAImageView svgaView, TextView kissPriceText, TextView kissText) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.closeButton = closeButton;
        this.svgaView = svgaView;
        this.kissPriceText = kissPriceText;
        this.kissText = kissText;
    }
}
