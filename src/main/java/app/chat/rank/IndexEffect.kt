/*
 * Keeps a tab row in step with a shared index: each time the index changes, the collecting
 * coroutine scrolls tabState to it and then passes it to onIndexChanged.
 */
package app.chat.rank

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import app.lorsatra.ScrollableTabState

class IndexEffect(
    private val index: MutableIntState,
    private val tabState: ScrollableTabState,
    private val onIndexChanged: (Int) -> Unit
) {

    suspend operator fun invoke() {
        // snapshotFlow emits the current value first, so the starting index is scrolled to as
        // well.
        snapshotFlow {
            readIndex(
                index
            )
        }.collect {
            tabState.scrollToTab(
                index.intValue
            )
            onIndexChanged(index.intValue)
        }
    }

    private fun readIndex(
        index: MutableIntState
    ): Int = index.intValue
}
