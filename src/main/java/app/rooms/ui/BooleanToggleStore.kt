/*
 * Process-wide boolean flag that starts false; collectors read it through stateFlow, while toggle
 * and setState write it.
 */
package app.rooms.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object BooleanToggleStore {
    private val mutableState = MutableStateFlow(false)
    val stateFlow: StateFlow<Boolean> = mutableState.asStateFlow()

    fun toggle() {
        setState(!mutableState.value)
    }

    fun setState(value: Boolean) {
        mutableState.value = value
    }
}
