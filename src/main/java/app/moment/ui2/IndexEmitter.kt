/*
 * Collects flow values and, for each one, scrolls the list back to its first item; the number in
 * the value is not used.
 */
package app.moment.ui2

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.lazy.LazyListState

internal class IndexEmitter<T>(private val listState: LazyListState) : FlowCollector<T> {

    suspend fun emitIndex(emit: Int) {
        listState.scrollToItem(0)
    }

    override suspend fun emit(value: T) = emitIndex((value as Number).toInt())
}
