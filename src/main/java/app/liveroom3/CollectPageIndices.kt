package app.liveroom3

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import recommend.LiveViewModel

/**
 * Passes each pageIndex value that comes through drop(1) to onPageIndex.
 */
suspend fun pageIndexFlow(state: LiveViewModel.LiveState, onPageIndex: (Int) -> Unit) {
    snapshotFlow { state.pageIndex }.drop(1).collect {
        onPageIndex(it)
    }
}
