/*
 * Places the room grid under a collapsing toolbar that shows live info and banners and collapses
 * as the grid scrolls. Before building the grid it splits state.items into the first four and the
 * rest through derived states. The grid uses that split to place its mid-list banner between the
 * two parts.
 */
package app.liveroom3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.search.SearchApi
import com.km.core.function.live.LiveApi
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import recommend.ChatItemState
import recommend.FeedItem
import recommend.LiveItemState
import recommend.LiveViewModel

internal fun RoomLoadingContent(
    state: LiveViewModel.ChannelState,
    onBannerClick: (LiveApi.LivePageBanner) -> Unit,
    lazyGridState: LazyGridState,
    onClickTalkRoom: (ChatItemState) -> Unit,
    onEnterLive: (state: LiveItemState) -> Unit,
    type: LiveViewModel.LiveTab,
    onClickBanner: (SearchApi.BannerBean, LiveViewModel.LiveTab) -> Unit,
    onClickRecomItem: (position: Int, isFollow: Boolean) -> Unit,
    onLoadMore: () -> Unit
): @Composable () -> Unit = {
    val firstFourRoomList = remember {
        // The unkeyed remember keeps one derived state for this call site; it recomputes the slice
        // when the snapshot state it reads changes.
        derivedStateOf({
            takeFirstFour(state)
        })
    }
    val remainRoomList = remember {
        derivedStateOf({
            remainingSlice(state)
        })
    }
    CollapsingToolbarScaffold(
        modifier = Modifier.fillMaxSize(),
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = LiveInfoContent(
            state = state,
            onBannerClick = { banner ->
                onBannerClick(banner)
            }
        ),
        body = RoomGridContent(
            lazyGridState,
            onClickTalkRoom,
            onEnterLive,
            type,
            state,
            onClickBanner,
            onClickRecomItem,
            onLoadMore,
            firstFourRoomList,
            remainRoomList
        )
    )
}

private fun takeFirstFour(state: LiveViewModel.ChannelState): List<FeedItem> {
    // Gives up to four items, or fewer when the list is shorter.
    return state.items.take(4)
}

private fun remainingSlice(state: LiveViewModel.ChannelState): List<FeedItem> {
    // With six items this is a view of the items at indices 4 and 5; with four or fewer it is an
    // empty list, so the two slices never overlap.
    return if (state.items.size > 4) state.items.subList(4, state.items.size) else emptyList()
}
