/*
 * Follows the same pattern for a single rank tab. The fourteen captured values, plus the Composer
 * and int supplied at call time, go to ChatRoomRankScreen.renderScreenDelegate, and invoke returns
 * its result. The title, the rank holder and the three trailing ints are fixed at construction, so
 * rendering with a different tab index or page size needs a new instance.
 */
package app.chat.rank;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import com.km.core.function.chat.viewmodel.ChatRoomTotalRankViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RankTabInvoker implements Function2 {
    public final ChatRoomRankScreen state;
    public final Modifier modifier;
    public final String title;
    public final ChatRoomTotalRankViewModel.SubTypeState rankItem;
    public final ChatRoomTotalRankViewModel.RankStateHolder rankType;
    /**
     * onSelect, onLongPress and onRender are all Function2, and onBack, onRefreshAction and
     * onLoadMoreAction are all Function1; the forwarding call depends on keeping each group in
     * constructor order, since a swap within a group still compiles.
     */
    public final Function2 onSelect;
    public final Function2 onLongPress;
    public final Function2 onRender;
    public final Function1 onBack;
    public final Function1 onRefreshAction;
    public final Function1 onLoadMoreAction;
    /**
     * tabIndex, pageSize and columnCount are three ints passed last among the captured values,
     * just before the Composer.
     */
    public final int tabIndex;
    public final int pageSize;
    public final int columnCount;

    public RankTabInvoker(ChatRoomRankScreen state, Modifier modifier, String title, ChatRoomTotalRankViewModel.SubTypeState rankItem, ChatRoomTotalRankViewModel.RankStateHolder rankType, Function2 onSelect, Function2 onLongPress, Function2 onRender, Function1 onBack, Function1 onRefreshAction, Function1 onLoadMoreAction, int tabIndex, int pageSize, int columnCount) {
        this.state = state;
        this.modifier = modifier;
        this.title = title;
        this.rankItem = rankItem;
        this.rankType = rankType;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onRender = onRender;
        this.onBack = onBack;
        this.onRefreshAction = onRefreshAction;
        this.onLoadMoreAction = onLoadMoreAction;
        this.tabIndex = tabIndex;
        this.pageSize = pageSize;
        this.columnCount = columnCount;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer and the second is unboxed from Integer; a wrong
        // type throws ClassCastException, and a null second argument throws NullPointerException.
        return ChatRoomRankScreen.renderScreenDelegate(this.state, this.modifier, this.title, this.rankItem, this.rankType, this.onSelect, this.onLongPress, this.onRender, this.onBack, this.onRefreshAction, this.onLoadMoreAction, this.tabIndex, this.pageSize, this.columnCount, (Composer) obj, ((Integer) obj2).intValue());
    }
}
