/*
 * Holds the latest Int in a process-wide StateFlow that stays null until the first emit. emit
 * publishes from a coroutine on Dispatchers.Default, and getFlow returns a read-only view for
 * collectors.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object IntEventBus {
    /**
     * Emits a new value to internal flow
     */
    fun emit(value: Int) {
        // Every emit launches a separate coroutine, so back-to-back emits may arrive in either
        // order. A value equal to the current one is dropped by the StateFlow and reaches no
        // collector.
        scope.launch {
            mutableFlow.emit(value)
        }
    }

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Internal mutable state flow
     */
    private val mutableFlow: MutableStateFlow<Int?> = MutableStateFlow(null)

    /**
     * Publicly exposed flow
     */
    fun getFlow(): StateFlow<Int?> {
        return flow
    }

    private val flow: StateFlow<Int?> = mutableFlow.asStateFlow()
}
