/*
 * Pairs the flag with the pager's current page and streams changes to a PageStateCollector, so
 * tabIndex follows swipes while the flag is false.
 */
package app.live.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

internal class PageStateLoader(
    private val pagerState: PagerState,
    private val flagState: MutableState<Boolean>,
    private val tabIndex: MutableIntState
) {
    private fun combineState(): Pair<Boolean, Int> {
        return LiveGiftPanel.getFlagState(flagState) to pagerState.currentPage
    }

    /**
     * A change to either state produces a new pair, and equal pairs are skipped.
     */
    suspend operator fun invoke() {
        snapshotFlow { combineState() }
            .collect(PageStateCollector(tabIndex))
    }
}
