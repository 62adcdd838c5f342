package app.moment.ui

import app.flow.g_2
import i1.b0_2

internal class CounterCollector(private val commentState: b0_2) : g_2<Int> {
    override suspend fun emit(value: Int) {
        // The count itself is ignored; every emission calls commentState.L(0).
        commentState.L(0)
    }
}
