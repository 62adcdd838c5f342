/*
 * Flow collector that scrolls the tab row to the current page index and then reports that index
 * through onPageChanged.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector
import app.lorsatra.ScrollableTabState

/**
 * 滚动 tab 到 pageIndex 当前值并回调
 */
internal class IndexCollector(
    private val scrollState: ScrollableTabState,
    private val onPageChanged: (Int) -> Unit,
    private val pageIndex: MutableIntState
) : FlowCollector<Int> {
    private suspend fun handleIndex(index: Int) {
        // Reads pageIndex.intValue again instead of the emitted value, so if the state changed
        // after emission, both the scroll and the callback use the newest index.
        scrollState.scrollToTab(pageIndex.intValue)
        onPageChanged(pageIndex.intValue)
    }

    override suspend fun emit(value: Int) {
        handleIndex(value)
    }
}
