/*
 * Flow collector that, for each emitted page index, scrolls the tab row and animates the pager to
 * that same index.
 */
package com.km.core.function.relationship

import app.lorsatra.ScrollableTabState
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PageChangeCollector(
    private val scope: CoroutineScope,
    private val scrollableTabState: ScrollableTabState,
    private val pagerState: PagerState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Each move is launched as its own coroutine, so emit returns at once and the tab scroll
        // and pager animation run side by side.
        scope.launch { ScrollToPageCoroutine(scrollableTabState, value)(this) }
        scope.launch { AnimateToPageCoroutine(pagerState, value)(this) }
    }
}
