/*
 * Holds every argument of one rank-panel render and exposes it as a two-argument function that
 * takes a Composer and an int. On invoke it casts those two, appends them after the eleven stored
 * values, calls ChatRoomTotalRankScreen.renderRankScreenWrapper and returns its result. The stored
 * values never change after construction, so each call renders with the same inputs.
 */
package app.chat.rank;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RankPanelInvoker implements Function2 {
    public final ChatRoomTotalRankScreen rankContent;
    public final Modifier modifier;
    /**
     * The three SubTypeState fields and the four Function1 callbacks share types, so the compiler
     * cannot catch a swap; invoke must pass them in the same order the constructor receives them.
     */
    public final ChatRoomTotalRankViewModel.SubTypeState rankItemA;
    public final ChatRoomTotalRankViewModel.SubTypeState rankItemB;
    public final ChatRoomTotalRankViewModel.SubTypeState rankItemC;
    public final Function1 onTabSelected;
    public final Function1 onItemClick;
    public final Function1 onLoadMore;
    public final Function1 onRefresh;
    public final int pageIndex;
    public final int tabIndex;

    public RankPanelInvoker(ChatRoomTotalRankScreen rankContent, Modifier modifier, ChatRoomTotalRankViewModel.SubTypeState rankItemA, ChatRoomTotalRankViewModel.SubTypeState rankItemB, ChatRoomTotalRankViewModel.SubTypeState rankItemC, Function1 onTabSelected, Function1 onItemClick, Function1 onLoadMore, Function1 onRefresh, int pageIndex, int tabIndex) {
        this.rankContent = rankContent;
        this.modifier = modifier;
        this.rankItemA = rankItemA;
        this.rankItemB = rankItemB;
        this.rankItemC = rankItemC;
        this.onTabSelected = onTabSelected;
        this.onItemClick = onItemClick;
        this.onLoadMore = onLoadMore;
        this.onRefresh = onRefresh;
        this.pageIndex = pageIndex;
        this.tabIndex = tabIndex;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A second argument that is not an Integer fails the cast with ClassCastException, and a
        // null one fails the unboxing with NullPointerException.
        return ChatRoomTotalRankScreen.renderRankScreenWrapper(this.rankContent, this.modifier, this.rankItemA, this.rankItemB, this.rankItemC, this.onTabSelected, this.onItemClick, this.onLoadMore, this.onRefresh, this.pageIndex, this.tabIndex, (Composer) obj, ((Integer) obj2).intValue());
    }
}
