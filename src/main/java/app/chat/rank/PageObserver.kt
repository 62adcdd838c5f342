package app.chat.rank

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class PageObserver(
    private val pagerState: PagerState,
    private val pageCount: State<Int>
) {
    /**
     * Suspends until the calling coroutine is cancelled.
     */
    suspend fun observe(scope: CoroutineScope) {
        snapshotFlow { pagerState.currentPage }.collect { pageIndex ->
            // Once either end of the virtual page range is reached, jump to the matching page in the middle
            val middle = pageCount.value / 2
            // Both targets keep the same banner. Page 0 and middle are both multiples of the size;
            // the last page and middle - 1 both leave remainder size - 1.
            when (pageIndex) {
                0 -> pagerState.scrollToPage(middle)
                pageCount.value - 1 -> pagerState.scrollToPage(middle - 1)
            }
        }
    }
}
