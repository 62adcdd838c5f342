package app.moment.ui

import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.lazy.LazyListState

internal class CounterCollector(private val commentState: LazyListState) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The count itself is ignored; every emission calls commentState.scrollToItem(0).
        commentState.scrollToItem(0)
    }
}
