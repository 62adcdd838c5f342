/*
 * Builds the scrollable body of the collapsing-toolbar scaffold as a two-column lazy grid of room
 * cards. Sections are added in a fixed order: an optional ChatRoom banner, the first block of
 * rooms, an optional Hot-tab banner, the remaining rooms, and a recommendation header with user
 * cells when the channel has fewer than four items. After those come an empty-state section and
 * one footer chosen by isLastPage. The two room lists arrive as State holders and are read inside
 * the grid block. The remembered block itself is keyed only on the callbacks, the tab and the
 * channel state.
 */
package app.liveroom3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search.SearchApi
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import recommend.ChatItemState
import recommend.FeedItem
import recommend.LiveItemState
import recommend.LiveViewModel
import recommend.RecommendItemState

/**
 * Returns the body as a lambda for the scaffold rather than emitting UI itself, so nothing is
 * composed until the scaffold invokes it. The grid keeps 8.dp side padding, 40.dp below the last
 * row, and 5.dp between cells in both directions.
 */
internal fun RoomGridContent(
    lazyGridState: LazyGridState,
    onClickTalkRoom: (ChatItemState) -> Unit,
    onEnterLive: (state: LiveItemState) -> Unit,
    type: LiveViewModel.LiveTab,
    state: LiveViewModel.ChannelState,
    onClickBanner: (SearchApi.BannerBean, LiveViewModel.LiveTab) -> Unit,
    onClickRecomItem: (position: Int, isFollow: Boolean) -> Unit,
    onLoadMore: () -> Unit,
    firstFourRoomList: State<List<FeedItem>>,
    remainRoomList: State<List<FeedItem>>,
): @Composable CollapsingToolbarScaffoldScope.() -> Unit = {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = lazyGridState,
        contentPadding = PaddingValues(
            start = 8.dp,
            end = 8.dp,
            bottom = 40.dp
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        content = remember(
            onClickTalkRoom,
            onEnterLive,
            type,
            state,
            onClickBanner,
            onClickRecomItem,
            onLoadMore
        ) {
            // A new block is built only when one of the remember keys changes; otherwise the grid
            // keeps the same block, and the values of firstFourRoomList and remainRoomList are
            // read each time the grid runs it.
            fun(lazyGridScope: LazyGridScope) {
                // Read once and reused by both banner checks below.
                val bannerItems = state.bannerItems
                // The top banner appears only on the ChatRoom tab, and only when there are banners.
                if (type == LiveViewModel.LiveTab.ChatRoom && bannerItems.isNotEmpty()) {
                    // GridItemSpan(2) makes the banner span both columns of the fixed two-column
                    // grid; a null key leaves the grid to key it by position.
                    lazyGridScope.item(
                        key = null,
                        span = {
                            GridItemSpan(2)
                        },
                        contentType = null,
                        content = BannerListItem(
                            state = state,
                            onClickBanner = { it, tab ->
                                onClickBanner(it, tab)
                            },
                            type = type
                        )
                    )
                }
                // Key, content type and content all index this same captured list, so they agree
                // on which item sits at each index.
                val roomItemList = firstFourRoomList.value
                // Keys are prefixed by room kind; content type 1 is a chat room, 2 a live room.
                lazyGridScope.items(
                    count = roomItemList.size,
                    key = object : Function1<Int, Any> {
                        // Keys must be unique across the whole grid, including the remaining-rooms
                        // section below, which uses the same scheme. The kind prefix lets a chat
                        // room and a live room share a uid, but the same uid twice within one kind
                        // would repeat a key.
                        override fun invoke(index: Int): Any {
                            val recommendItemState = roomItemList[index]
                            return when (recommendItemState) {
                                is ChatItemState -> "聊天房：${(recommendItemState.uid)}"
                                is LiveItemState -> "直播间：${(recommendItemState.uid)}"
                                is RecommendItemState -> {
                                    // Only chat and live rooms are expected here; a
                                    // RecommendItemState in the list throws while the grid
                                    // computes keys.
                                    throw IllegalStateException()
                                }
                            }
                        }

                    },
                    contentType = object : Function1<Int, Any?> {
                        // Matching content types let the grid reuse a disposed cell's composition
                        // only for another cell of the same kind.
                        override fun invoke(item: Int): Any? {
                            val recommendItemState = roomItemList[item]
                            return when (recommendItemState) {
                                is ChatItemState -> 1
                                is LiveItemState -> 2
                                is RecommendItemState -> {
                                    throw IllegalStateException()
                                }
                            }
                        }
                    },
                    itemContent = { index ->
                        val recommendItemState = roomItemList[index]
                        when (recommendItemState) {
                            is ChatItemState -> {
                                // Chat rooms and live rooms render with different cards, but each
                                // takes one column.
                                TalkRoomItem(
                                    state = recommendItemState,
                                    onClickTalkRoom = onClickTalkRoom
                                )
                            }

                            is LiveItemState -> {
                                LiveRoomCard(
                                    item = recommendItemState,
                                    onItemClick = onEnterLive
                                )
                            }

                            is RecommendItemState -> {
                                error("")
                            }
                        }
                    }
                )

                // The alternate banner needs all three: the Hot tab, at least one banner, and a
                // full first block of four rooms. With three rooms on Hot, for example, no banner
                // is added. Because the ChatRoom banner needs a different tab, at most one of the
                // two banners appears.
                val isAppFollow = type == LiveViewModel.LiveTab.Hot
                val isFirstFlowTwo = firstFourRoomList.value.size >= 4
                if (isAppFollow && bannerItems.isNotEmpty() && isFirstFlowTwo) {
                    lazyGridScope.item(
                        key = null,
                        span = {
                            GridItemSpan(2)
                        },
                        contentType = null,
                        content = BannerListItemAlt(
                            state = state,
                            onClickBanner = { it, tab ->
                                onClickBanner(it, tab)
                            },
                            type = type
                        )
                    )
                }

                // Holds the items from index 4 onward of state.items, and is empty when there are
                // four or fewer.
                val remainRoomItemList = remainRoomList.value
                lazyGridScope.items(
                    count = remainRoomItemList.size,
                    key = object : Function1<Int, Any> {
                        override fun invoke(index: Int): Any {
                            val recommendItemState = remainRoomItemList[index]
                            return when (recommendItemState) {
                                is ChatItemState -> {
                                    "聊天房：${(recommendItemState.uid)}"
                                }

                                is LiveItemState -> {
                                    "直播间：${(recommendItemState.uid)}"
                                }

                                is RecommendItemState -> {
                                    throw IllegalStateException()
                                }
                            }
                        }

                    },
                    contentType = object : Function1<Int, Any?> {
                        override fun invoke(item: Int): Any? {
                            val recommendItemState = remainRoomItemList[item]
                            return when (recommendItemState) {
                                is ChatItemState -> 1
                                is LiveItemState -> 2
                                is RecommendItemState -> {
                                    throw IllegalStateException()
                                }
                            }
                        }
                    },
                    itemContent = { index ->
                        val recommendItemState = remainRoomItemList[index]
                        when (recommendItemState) {
                            is ChatItemState -> {
                                TalkRoomItem(
                                    state = recommendItemState,
                                    onClickTalkRoom = onClickTalkRoom
                                )
                            }

                            is LiveItemState -> {
                                LiveRoomCard(
                                    item = recommendItemState,
                                    onItemClick = onEnterLive
                                )
                            }

                            is RecommendItemState -> {
                                error("")
                            }
                        }
                    }
                )

                // Uses state.items directly rather than the split lists. For example, three items
                // and five recommended rooms add a full-width header followed by five user cells;
                // four or more items suppress the whole section even if roomItems is not empty.
                val recommendShow = state.items.size < 4 && state.roomItems.isNotEmpty()
                if (recommendShow) {
                    lazyGridScope.item(
                        key = null,
                        span = {
                            GridItemSpan(2)
                        },
                        contentType = null,
                        content = RecommendHeaderItem(
                            tab = type
                        )
                    )
                    // Clicks from the user cells are forwarded unchanged to onClickRecomItem as a
                    // position and a follow flag.
                    val roomItems = state.roomItems
                    // A null span gives each user cell one column, two per row, and a null key
                    // keys cells by position.
                    lazyGridScope.items(
                        count = roomItems.size,
                        key = null,
                        span = null,
                        itemContent = UserGridItem(
                            items = roomItems,
                            onClick = { position, isFollow ->
                                onClickRecomItem(position, isFollow)
                            }
                        )
                    )
                }

                // Added on every pass regardless of item count, and given onLoadMore as its
                // refresh action.
                lazyGridScope.item(
                    key = null,
                    span = {
                        GridItemSpan(2)
                    },
                    contentType = null,
                    content = EmptyStateSection(
                        viewModel = state,
                        onRefresh = onLoadMore
                    )
                )

                // While more pages remain, a loading footer shows under the list; once the last page
                // is in, the end-of-list footer replaces it.
                val loadingMore = !state.isLastPage
                // Both conditions negate the same isLastPage value, so exactly one of the two
                // footers is added on each pass.
                if (loadingMore) {
                    lazyGridScope.item(
                        key = null,
                        span = {
                            GridItemSpan(2)
                        },
                        contentType = null,
                        content = LiveComposables.lazyItemEmptyContent
                    )
                }

                val hasMore = !state.isLastPage
                if (!hasMore) {
                    lazyGridScope.item(
                        key = null,
                        span = {
                            GridItemSpan(2)
                        },
                        contentType = null,
                        content = LiveComposables.lazyItemLoadingContent
                    )
                }
            }
        }
    )
}
