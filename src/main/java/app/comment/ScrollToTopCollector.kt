/*
 * A flow collector that ignores each emitted value and jumps the list instantly to its first item.
 */
package app.comment

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(
    private val screenState: LazyListState
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        screenState.scrollToItem(0)
    }
}
