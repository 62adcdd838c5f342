/*
 * Copies the pager's current page into a shared index, except while flag is true. Both values are
 * watched as one pair.
 */
package app.chat.rank

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

class ScrollEffect(
    private val pagerState: PagerState,
    private val flag: MutableState<Boolean>,
    private val index: MutableIntState
) {
    suspend operator fun invoke() {
        snapshotFlow {
            stateAndScroll(
                pagerState,
                flag
            )
        }.collect { (flag, currentPage) ->
            if (!flag) {
                // A page change made while flag is true is not lost: clearing flag changes the
                // pair, and the current page is then written.
                index.intValue = currentPage
            }
        }
    }

    private fun stateAndScroll(
        pagerState: PagerState,
        flag: MutableState<Boolean>
    ): Pair<Boolean, Int> =
        Pair(flag.value, pagerState.currentPage)
}
