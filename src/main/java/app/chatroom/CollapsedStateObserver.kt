/*
 * Clears flag each time the observed collapsed state becomes true. It runs as a coroutine body
 * that stays suspended in collect until its scope is cancelled.
 */
package app.chatroom

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollapsedStateObserver(
    private val collapsed: State<Boolean>,
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    suspend fun observe() {
        // snapshotFlow emits the current value first and later emits only distinct values.
        // Repeated true readings therefore do not clear flag again.
        val flagFlow = snapshotFlow { collapsed.value }
        val collector = object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // A false emission leaves flag untouched.
                if (value) {
                    flag.value = false
                }
            }
        }
        flagFlow.collect(collector)
    }

    override suspend fun invoke(p1: CoroutineScope) {
        observe()
    }
}
