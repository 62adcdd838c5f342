/*
 * Mirrors pageIndex.intValue into state.pageIndex, current value first, until the calling
 * coroutine is cancelled.
 */
package app.liveroom3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import recommend.LiveViewModel

suspend fun currentPageFlow(
    pageIndex: MutableIntState,
    state: LiveViewModel.LiveState
) {
    snapshotFlow {
        pageIndex.intValue
    }.collect {
        state.pageIndex = it
    }
}
