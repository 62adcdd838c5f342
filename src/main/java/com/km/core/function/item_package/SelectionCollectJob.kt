/*
 * Watches the tab row's selected index through a snapshot flow and reports the item type at that
 * index through onSelected. collect never returns on its own, so run suspends until its coroutine
 * is cancelled.
 */
package com.km.core.function.item_package

import androidx.compose.runtime.snapshotFlow
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import app.lorsatra.ScrollableTabState

internal class SelectionCollectJob(
    private val scrollState: ScrollableTabState,
    private val onSelected: (ItemPackageType) -> Unit,
    private val items: List<ItemPackageType>
) {
    suspend fun run() {
        // snapshotFlow emits the current value at once, then only values that differ from the last
        // one, so reading the same index again does not fire onSelected again.
        val selectedIndex = snapshotFlow {
            selectedIndex(scrollState)
        }
        selectedIndex.collect(
            SelectionCollector(
                onSelected = onSelected,
                items = items
            )
        )
    }

    companion object {
        private fun selectedIndex(scrollState: ScrollableTabState): Int {
            return scrollState.selectedTabIndex()
        }
    }
}
