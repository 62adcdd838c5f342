/*
 * Copies pagerState.currentPage into state.pageCount whenever flag or the current page changes,
 * but only while flag is false.
 */
package app.chatroom

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import app.around.PeopleListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.pager.PagerState

class ScrollOffsetObserver(
    private val pagerState: PagerState,
    private val flag: MutableState<Boolean>,
    private val state: PeopleListViewModel.FilterState
) : suspend (CoroutineScope) -> Unit {
    suspend fun observe() {
        // Both values are read inside one snapshot block, so a change to either one emits a new
        // pair.
        val pair = snapshotFlow {
            val prevFlag = flag.value
            val newIndex = pagerState.currentPage
            Pair(prevFlag, newIndex)
        }
        val collector = object : FlowCollector<Pair<Boolean, Int>> {
            override suspend fun emit(pair: Pair<Boolean, Int>) {
                // For example, the pair (true, 3) leaves pageCount unchanged, while (false, 3)
                // sets it to 3.
                if (!pair.first) {
                    state.pageCount = pair.second
                }
            }
        }
        pair.collect(collector)
    }

    override suspend fun invoke(p1: CoroutineScope) {
        observe()
    }
}
