/*
 * Keeps seven bottom-bar views as public final references filled in once by a subclass
 * constructor, leaving every ViewDataBinding hook such as executeBindings to that subclass.
 */
package app.live.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;

import com.km.core.view.WrapSVGAImageView;
import com.km.live.functions.LikeBubbleView;

/**
 * Views of layout_live_bottom_layout (the live room's bottom bar): the game-play ComposeView, the
 * like bubble, two icons and three SVGA animation views, named after their ids.
 */
public abstract class LikeBubbleBindingBase extends androidx.databinding.ViewDataBinding {

    public final ComposeView composeViewGamePlayBar;
    public final LikeBubbleView composeViewLikeBubble;
    public final ImageView ivGame;
    public final WrapSVGAImageView ivGift;
    public final WrapSVGAImageView ivKiss;
    public final ImageView ivOneKissTips;
    public final WrapSVGAImageView ivRecharge;

    /**
     * Arguments are taken by position and stored in declaration order. ivGift, ivKiss and
     * ivRecharge share a type, as do ivGame and ivOneKissTips, so swapping two of them still
     * compiles but points the fields at the wrong views.
     */
    protected LikeBubbleBindingBase(Object bindingComponent, View root, int localFieldCount
        , ComposeView composeViewGamePlayBar
        , LikeBubbleView composeViewLikeBubble
        , ImageView ivGame
        , WrapSVGAImageView ivGift
        , WrapSVGAImageView ivKiss
        , ImageView ivOneKissTips
        , WrapSVGAImageView ivRecharge
    ) {
        super(bindingComponent, root, localFieldCount);
        this.composeViewGamePlayBar = composeViewGamePlayBar;
        this.composeViewLikeBubble = composeViewLikeBubble;
        this.ivGame = ivGame;
        this.ivGift = ivGift;
        this.ivKiss = ivKiss;
        this.ivOneKissTips = ivOneKissTips;
        this.ivRecharge = ivRecharge;
    }

}
