package app.liveroom3

import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import recommend.LiveViewModel

suspend fun CoroutineScope.pagerFlow(
    state: LiveViewModel.LiveState,
    pagerState: PagerState,
    tabState: ScrollableTabState,
) {
    // Every pageIndex change goes to both pagerState.animateScrollToPage and tabState.scrollToTab, each
    // inside its own launch block.
    snapshotFlow { state.pageIndex }.collect {
        launch {
            pagerState.animateScrollToPage(it)
        }
        launch {
            tabState.scrollToTab(it)
        }
    }
}
