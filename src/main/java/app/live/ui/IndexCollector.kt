/*
 * On each emission, reads tabIndex again, scrolls the tab strip to it and then reports it through
 * onIndexChanged; the emitted value itself is not used.
 */
package app.live.ui

import androidx.compose.runtime.MutableIntState
import app.lorsatra.ScrollableTabState
import kotlinx.coroutines.flow.FlowCollector

internal class IndexCollector(
    private val scrollable: ScrollableTabState,
    private val onIndexChanged: (Int) -> Unit,
    private val tabIndex: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val currentIndex = LiveGiftPanel.getTabIndex(tabIndex)
        scrollable.scrollToTab(currentIndex)
        onIndexChanged(LiveGiftPanel.getTabIndex(tabIndex))
    }
}
