package app.liveroom3

import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState
import cw.d
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import recommend.LiveViewModel

suspend fun CoroutineScope.pagerFlow(
    state: LiveViewModel.LiveState,
    pagerState: PagerState,
    tabState: ScrollableTabState,
) {
    // Every pageIndex change goes to both pagerState.n and tabState.scrollToTab, each inside its
    // own d block.
    snapshotFlow { state.pageIndex }.collect {
        d {
            pagerState.n(it)
        }
        d {
            tabState.scrollToTab(it)
        }
    }
}
