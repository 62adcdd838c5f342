/*
 * Declares twenty-three public final references: twelve ComposeView hosts, an included
 * LiveRoomBaseBinding and a set of image, text and custom views. A concrete binding supplies each
 * of them once through the protected constructor. The class binds no data and keeps no state
 * beyond these references. Four fields are @Nullable and must be checked before use; the rest are
 * annotated @NonNull.
 */
package app.live.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LiveRoomBaseBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull public final androidx.compose.ui.platform.ComposeView backCoinBarrageCompose;
    /**
     * baseRoomInclude is a whole nested binding, not a view; its own views are reached through it.
     */
    @NonNull public final LiveRoomBaseBinding baseRoomInclude;
    /**
     * rootLayout is a child layout here; LiveRoomBinding2 fills it from slot 1, not from the root
     * view at slot 0.
     */
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeJoinWelviLioTips;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeViewDialogWrapper;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeViewMatchBar;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeViewTaskBar;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeWishGiftWindow;
    @NonNull public final androidx.compose.ui.platform.ComposeView enterRoomBarrageCompose;
    @Nullable public final android.widget.ImageView exitScreen;
    @NonNull public final androidx.compose.ui.platform.ComposeView giftBarrageCompose;
    @NonNull public final com.km.core.function.chat.ui.LiveGiftBayWindow giftBayWindow;
    @NonNull public final android.widget.ImageView iconLock;
    @NonNull public final android.widget.TextView ivMoreRecommend;
    @NonNull public final android.widget.TextView ivRoomRank;
    @NonNull public final androidx.compose.ui.platform.ComposeView roomBarrageCompose;
    @Nullable public final com.opensource.svgaplayer.SVGAImageView svgaView;
    @Nullable public final android.widget.TextView tvBulletin;
    @NonNull public final android.widget.TextView tvGuide;
    @Nullable public final com.km.core.view.HsingVapView vapView;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeActivityBanner;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeActivityFloat;
    @NonNull public final androidx.compose.ui.platform.ComposeView composeActivityProgress;

    /**
     * Parameters follow field order one for one. Twelve share the ComposeView type and several
     * share TextView or ImageView, so a subclass passing two of them in the wrong place still
     * compiles but points the fields at the wrong views.
     */
    protected LiveRoomBaseBinding2(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.compose.ui.platform.ComposeView backCoinBarrageCompose, @NonNull LiveRoomBaseBinding baseRoomInclude, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @NonNull androidx.compose.ui.platform.ComposeView composeJoinWelviLioTips, @NonNull androidx.compose.ui.platform.ComposeView composeViewDialogWrapper, @NonNull androidx.compose.ui.platform.ComposeView composeViewMatchBar, @NonNull androidx.compose.ui.platform.ComposeView composeViewTaskBar, @NonNull androidx.compose.ui.platform.ComposeView composeWishGiftWindow, @NonNull androidx.compose.ui.platform.ComposeView enterRoomBarrageCompose, @Nullable android.widget.ImageView exitScreen, @NonNull androidx.compose.ui.platform.ComposeView giftBarrageCompose, @NonNull com.km.core.function.chat.ui.LiveGiftBayWindow giftBayWindow, @NonNull android.widget.ImageView iconLock, @NonNull android.widget.TextView ivMoreRecommend, @NonNull android.widget.TextView ivRoomRank, @NonNull androidx.compose.ui.platform.ComposeView roomBarrageCompose, @Nullable com.opensource.svgaplayer.SVGAImageView svgaView, @Nullable android.widget.TextView tvBulletin, @NonNull android.widget.TextView tvGuide, @Nullable com.km.core.view.HsingVapView vapView, @NonNull androidx.compose.ui.platform.ComposeView composeActivityBanner, @NonNull androidx.compose.ui.platform.ComposeView composeActivityFloat, @NonNull androidx.compose.ui.platform.ComposeView composeActivityProgress) {
        // _localFieldCount sizes the base class's observed-field table; LiveRoomBinding2 passes 1
        // for the include it watches.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored unchanged in the field of the same name. The fields are final,
        // so these references never change after construction.
        this.backCoinBarrageCompose = backCoinBarrageCompose;
        this.baseRoomInclude = baseRoomInclude;
        this.rootLayout = rootLayout;
        this.composeJoinWelviLioTips = composeJoinWelviLioTips;
        this.composeViewDialogWrapper = composeViewDialogWrapper;
        this.composeViewMatchBar = composeViewMatchBar;
        this.composeViewTaskBar = composeViewTaskBar;
        this.composeWishGiftWindow = composeWishGiftWindow;
        this.enterRoomBarrageCompose = enterRoomBarrageCompose;
        this.exitScreen = exitScreen;
        this.giftBarrageCompose = giftBarrageCompose;
        this.giftBayWindow = giftBayWindow;
        this.iconLock = iconLock;
        this.ivMoreRecommend = ivMoreRecommend;
        this.ivRoomRank = ivRoomRank;
        this.roomBarrageCompose = roomBarrageCompose;
        this.svgaView = svgaView;
        this.tvBulletin = tvBulletin;
        this.tvGuide = tvGuide;
        this.vapView = vapView;
        this.composeActivityBanner = composeActivityBanner;
        this.composeActivityFloat = composeActivityFloat;
        this.composeActivityProgress = composeActivityProgress;
    }

}
