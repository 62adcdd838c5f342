/*
 * Holds a checked flag, initially false, in Compose state, so a change recomposes any composable
 * that reads it.
 */
package chat.holder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class CheckedState {
    private val _state: MutableState<Boolean> = mutableStateOf(false)
    var checked: Boolean
        get() = _state.value
        set(value) {
            _state.value = value
        }
}
