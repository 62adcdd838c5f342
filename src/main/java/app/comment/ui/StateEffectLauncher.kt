/*
 * Starts three coroutines in the scope given to invoke: a CombinedStateCollector, a
 * FlagStateCollector, and a snapshotFlow of the pager's current page that feeds IndexCollector.
 * invoke returns as soon as they are launched, and they run until that scope is cancelled.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerState
class StateEffectLauncher(
    private val pagerState: PagerState,
    private val flag: MutableState<Boolean>,
    private val outerScope: CoroutineScope,
    private val scrollableTabState: ScrollableTabState,
    private val flagState: State<Boolean>,
    private val onPageSelected: (Int) -> Unit
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            CombinedStateCollector(pagerState, flag, outerScope, scrollableTabState).run()
        }
        coroutineScope.launch {
            FlagStateCollector(flagState, flag).run()
        }
        coroutineScope.launch {
            // snapshotFlow emits only when currentPage differs from its last value, so each page
            // change reaches IndexCollector once.
            snapshotFlow { readPageIndex(pagerState) }
                .collect(IndexCollector(onPageSelected))
        }
    }

    private fun readPageIndex(pager: PagerState): Int = pager.currentPage
}
