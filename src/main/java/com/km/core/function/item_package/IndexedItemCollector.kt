/*
 * Turns each indexed value from a flow into two coroutines in the given scope: one moves the tab
 * row and the other animates the pager, both to value.value.
 */
package com.km.core.function.item_package

import androidx.compose.foundation.pager.PagerState
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState
import tabs.TabSyncState

internal class IndexedItemCollector(
    private val scope: CoroutineScope,
    private val onTop: TabSyncState,
    private val tabState: ScrollableTabState,
    private val pagerState: PagerState
) : FlowCollector<IndexedValue<Int>> {
    override suspend fun emit(value: IndexedValue<Int>) {
        onIndexed(value)
    }

    private suspend fun onIndexed(value: IndexedValue<Int>) {
        val index = value.value
        // Both launches return at once, so emit does not wait for either scroll, and the two
        // scrolls run at the same time.
        scope.launch {
            StartItemCoroutine(value, onTop, tabState, index).run()
        }
        scope.launch {
            ScrollToItemCoroutine(pagerState, index).run()
        }
    }
}
