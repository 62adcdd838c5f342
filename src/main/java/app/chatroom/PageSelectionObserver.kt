/*
 * Follows state.pageCount through snapshotFlow. For each distinct value, it reports the page and
 * animates pagerState to it. The collector runs in the caller's scope until that scope is
 * cancelled.
 */
package app.chatroom

import androidx.compose.runtime.snapshotFlow
import app.around.PeopleListViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.pager.PagerState

class PageSelectionObserver(
    private val state: PeopleListViewModel.FilterState,
    private val onPageChanged: (Int) -> Unit,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    suspend fun observe(scope: CoroutineScope) {
        val snapshotsFlow = snapshotFlow { state.pageCount }
        val selectionCollector = object : FlowCollector<Int> {
            override suspend fun emit(page: Int) {
                // The callback runs first, then pagerState.animateScrollToPage(page) is launched in scope.
                onPageChanged(page)
                // The scroll is launched rather than awaited, so emit returns at once. A new
                // pageCount value can then be handled while an earlier animation is still running.
                scope.launch {
                    pagerState.animateScrollToPage(page)
                }
            }
        }
        snapshotsFlow.collect(selectionCollector)
    }

    override suspend fun invoke(p1: CoroutineScope) {
        observe(p1)
    }
}
