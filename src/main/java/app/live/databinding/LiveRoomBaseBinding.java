/*
 * Holds the ten views that make up a live room screen: banner, bottom bar, click bubble, two
 * Compose hosts, an SVGA animation view, the message list, the party bar, the PK screen and the
 * top bar. Subclasses pass them through the protected constructor, which stores each in its public
 * final field for direct use.
 */
package app.live.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.km.core.function.live.party.CalvaRixBarView;
import com.km.core.function.live.pk.screen.PrileTecScreenView;
import com.km.core.view.WrapSVGAImageView;
import com.km.live.functions.ClickBubbleView;
import com.km.live.view.LiveBottomView;
import com.km.live.view.LiveRoomMsgView;
import com.km.live.view.LiveTopView;
import com.km.live.view.banner.LiveBannerLayout;

public abstract class LiveRoomBaseBinding extends ViewDataBinding{

    /**
     * composeOverlay and composeBanner are both ComposeView, so their order is the only thing
     * telling them apart.
     */
    protected LiveRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, LiveBannerLayout bannerLayout, LiveBottomView bottomView, ClickBubbleView bubbleView, ComposeView composeOverlay, ComposeView composeBanner, WrapSVGAImageView svgaView, LiveRoomMsgView msgView, CalvaRixBarView partyBarView, PrileTecScreenView pkScreenView, LiveTopView topView) {
        // The root passed here becomes the binding's root, even when the layout has several
        // top-level views.
        super(_bindingComponent, _root, _localFieldCount);
                this.bannerLayout = bannerLayout;
                this.bottomView = bottomView;
                this.bubbleView = bubbleView;
                this.composeOverlay = composeOverlay;
                this.composeBanner = composeBanner;
                this.svgaView = svgaView;
                this.msgView = msgView;
                this.partyBarView = partyBarView;
                this.pkScreenView = pkScreenView;
                this.topView = topView;
                }


/**
 * Each field is assigned once in the constructor and never changes.
 */
public final LiveBannerLayout bannerLayout;
public final LiveBottomView bottomView;
public final ClickBubbleView bubbleView;
public final ComposeView composeOverlay;
public final ComposeView composeBanner;
public final WrapSVGAImageView svgaView;
public final LiveRoomMsgView msgView;
public final CalvaRixBarView partyBarView;
public final PrileTecScreenView pkScreenView;
public final LiveTopView topView;

}
