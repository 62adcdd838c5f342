/*
 * Turns each emitted page index into two coroutines in the given scope: one scrolls the tab row
 * and one animates the pager.
 */
package com.km.core.function.family.menu

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState

class PageChangeCollector(
    private val scope: CoroutineScope,
    private val scrollState: ScrollableTabState,
    private val pagerState: PagerState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageChanged(value)
    }

    suspend fun onPageChanged(index: Int) {
        // Launching instead of calling directly lets emit return at once and lets both motions run
        // side by side.
        scope.launch {
            ScrollToPageAction(scrollState, index).invoke()
        }
        scope.launch {
            AnimateToPageAction(pagerState, index).invoke()
        }
    }
}
