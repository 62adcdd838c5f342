package app.live.ui

import androidx.compose.runtime.MutableIntState
import a2.i3_2
import app.lorsatra.ScrollableTabState

/**
 * Both the scroll and the callback use tabIndex, so they follow whatever writes it, such as
 * PageStateCollector.
 */
internal class IndexWatcher(
    private val tabIndex: MutableIntState,
    private val scrollable: ScrollableTabState,
    private val onIndexChanged: (Int) -> Unit
) {
    private fun readIndex(): Int {
        return LiveGiftPanel.getTabIndex(tabIndex)
    }

    suspend operator fun invoke() {
        i3_2.r { readIndex() }
            .collect(IndexCollector(scrollable, onIndexChanged, tabIndex))
    }
}
