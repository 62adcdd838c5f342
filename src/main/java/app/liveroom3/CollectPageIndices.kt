package app.liveroom3

import androidx.compose.runtime.snapshotFlow
import app.flow.n
import recommend.LiveViewModel

/**
 * Passes each pageIndex value that comes through n(1) to onPageIndex.
 */
suspend fun pageIndexFlow(state: LiveViewModel.LiveState, onPageIndex: (Int) -> Unit) {
    snapshotFlow { state.pageIndex }.n(1).collect {
        onPageIndex(it)
    }
}
