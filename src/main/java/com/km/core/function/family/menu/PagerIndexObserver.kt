/*
 * Watches the selected tab index through snapshotFlow and drops every value. As a result, invoke
 * only suspends until its coroutine is cancelled.
 */
package com.km.core.function.family.menu

import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState

class PagerIndexObserver(
    private val scrollState: ScrollableTabState,
) {
    suspend operator fun invoke() {
        snapshotFlow { currentPageOf(scrollState) }.collect(NoOpIntCollector)
    }

    private fun currentPageOf(scrollState: ScrollableTabState): Int {
        return scrollState.selectedTabIndex()
    }
}
