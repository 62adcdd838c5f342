package app.liveroom3

import a2.p1_2
import androidx.compose.runtime.snapshotFlow
import recommend.LiveViewModel

suspend fun currentPageFlow(
    pageIndex: p1_2,
    state: LiveViewModel.LiveState
) {
    // Copies the page derived from pageIndex into state.pageIndex whenever it changes.
    snapshotFlow {
        LiveHomeComposables.pageIndexOf(pageIndex)
    }.collect {
        state.pageIndex = it
    }
}
