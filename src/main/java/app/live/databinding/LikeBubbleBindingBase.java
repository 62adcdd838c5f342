package app.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;

import com.km.core.view.WrapSVGAImageView;
import com.km.live.functions.LikeBubbleView;

/**
 * Collects the like bubble's views: a ComposeView, the bubble, two icons and three SVGA animation
 * views.
 */
public abstract class LikeBubbleBindingBase extends androidx.databinding.ViewDataBinding {

    public final ComposeView composeView;
    public final LikeBubbleView likeBubble;
    public final ImageView likeIcon;
    public final WrapSVGAImageView giftAnim;
    public final WrapSVGAImageView effectAnim;
    public final ImageView bubbleIcon;
    public final WrapSVGAImageView comboAnim;

    protected LikeBubbleBindingBase(Object bindingComponent, View root, int localFieldCount
        , ComposeView composeView
        , LikeBubbleView likeBubble
        , ImageView likeIcon
        , WrapSVGAImageView giftAnim
        , WrapSVGAImageView effectAnim
        , ImageView bubbleIcon
        , WrapSVGAImageView comboAnim
    ) {
        // Each view is stored exactly as passed. Subclasses decide which array index goes to which
        // parameter.
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
        this.likeBubble = likeBubble;
        this.likeIcon = likeIcon;
        this.giftAnim = giftAnim;
        this.effectAnim = effectAnim;
        this.bubbleIcon = bubbleIcon;
        this.comboAnim = comboAnim;
    }

}
