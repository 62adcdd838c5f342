/*
 * Chooses which screen a channel tab shows and hands it to LoadingStateContainer, with a custom
 * layout for the notice case and the collapsing grid for content. It also creates the lazy grid
 * state shared with the room grid, so the scroll position is held here. The same onFilterChanged
 * callback serves both tab clicks and recommended-room clicks.
 */
package app.liveroom3

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.SearchApi
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import com.km.core.function.live.LiveApi
import recommend.ChatItemState
import recommend.LiveItemState
import recommend.LiveViewModel

/**
 * screenState is recomputed and written on every composition of this lambda. isError gives Error.
 * Otherwise isEmpty gives the notice screen (NoticeHolder), and anything else gives the content.
 */
internal fun RoomScreenContent(
    state: LiveViewModel.ChannelState,
    onRetry: () -> Unit,
    type: LiveViewModel.LiveTab,
    onRefreshTab: () -> Unit,
    onFilterChanged: (Int, Boolean) -> Unit,
    onClickTalkRoom: (ChatItemState) -> Unit,
    onClickLiveBanner: (LiveApi.LivePageBanner) -> Unit,
    onEnterLive: (state: LiveItemState) -> Unit,
    onClickBanner: (SearchApi.BannerBean, LiveViewModel.LiveTab) -> Unit,
    onLoadMore: () -> Unit
): @Composable () -> Unit = {
    val notice = NoticeHolder
    val screenState = remember {
        // LoadingState is only the initial value; the write below runs before the read, so the
        // container is never given LoadingState.
        mutableStateOf<ScreenState>(ScreenState.LoadingState)
    }
    writeState(
        screenState,
        when {
            // isError is checked first, so it wins over isEmpty.
            !state.isError -> {
                when {
                    state.isEmpty -> notice
                    else -> ScreenState.ContentState
                }
            }

            else -> ScreenState.ErrorState
        }
    )
    val lazyGridState = rememberLazyGridState()
    // Indices of the grid items lying completely inside the viewport.
    val visibleIndices = remember {
        derivedStateOf({
            lazyGridState.layoutInfo.visibleItemsInfo
                .filter {
                    // An item counts only if it lies fully inside. With viewportEndOffset 800, an
                    // item at y 700 with height 100 ends at 800 and is kept, while one with height
                    // 150 ends at 850 and is dropped, as is any item with a negative y.
                    it.offset.y >= 0 && it.offset.y + it.size.height <= lazyGridState.layoutInfo.viewportEndOffset
                }
                .map { it.index }
        })
    }
    LoadingStateContainer(
        state = readState(screenState),
        customContent = LiveTabContent(
            type = type,
            onOpenMyLive = onRefreshTab,
            liveTabState = state,
            onTabClick = { it, isFollow ->
                onFilterChanged(it, isFollow)
            },
            onRoomClick = onClickTalkRoom
        ),
        onRetry = { onRetry.invoke() },
        content = RoomLoadingContent(
            state,
            onClickLiveBanner,
            lazyGridState,
            onClickTalkRoom,
            onEnterLive,
            type,
            onClickBanner,
            onFilterChanged,
            onLoadMore
        )
    )
}

/**
 * Under the default structural-equality policy, writing a value equal to the current one records
 * no change, so rewriting it on each composition causes no extra recomposition by itself.
 */
private fun writeState(s: MutableState<ScreenState>, value: ScreenState) {
    s.value = value
}

private fun readState(s: MutableState<ScreenState>): ScreenState {
    return s.value
}
