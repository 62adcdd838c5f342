/*
 * Moves the tab row to index. When the value's own index is 0, it first resets the sync state and
 * animates the scroll; for any other index it jumps without animation.
 */
package com.km.core.function.item_package

import kotlin.collections.IndexedValue
import app.lorsatra.ScrollableTabState
import tabs.TabSyncState

internal class StartItemCoroutine(
    private val value: IndexedValue<Int>,
    private val onTop: TabSyncState,
    private val tabState: ScrollableTabState,
    private val index: Int
) {
    suspend fun run() {
        if (value.index == 0) {
            onTop.reset()
        }
        tabState.scrollToTab(
            targetTabIndex = index,
            animate = value.index == 0
        )
    }
}
