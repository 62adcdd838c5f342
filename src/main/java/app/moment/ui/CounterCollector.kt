package app.moment.ui

import app.flow.g_2
import androidx.compose.foundation.lazy.LazyListState

internal class CounterCollector(private val commentState: LazyListState) : g_2<Int> {
    override suspend fun emit(value: Int) {
        // The count itself is ignored; every emission calls commentState.L(0).
        commentState.L(0)
    }
}
