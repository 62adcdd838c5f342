/*
 * Observes tabIndex through snapshotFlow and hands each changed index to an IndexCollector, which
 * scrolls the tabs and notifies onIndexChanged.
 */
package app.live.ui

import androidx.compose.runtime.MutableIntState
import app.lorsatra.ScrollableTabState
import androidx.compose.runtime.snapshotFlow

internal class IndexWatcher(
    private val tabIndex: MutableIntState,
    private val scrollable: ScrollableTabState,
    private val onIndexChanged: (Int) -> Unit
) {
    private fun readIndex(): Int {
        return LiveGiftPanel.getTabIndex(tabIndex)
    }

    /**
     * Runs until cancelled; a read equal to the previous one emits nothing.
     */
    suspend operator fun invoke() {
        snapshotFlow { readIndex() }
            .collect(IndexCollector(scrollable, onIndexChanged, tabIndex))
    }
}
