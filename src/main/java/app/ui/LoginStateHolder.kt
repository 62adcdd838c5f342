/*
 * Holds one process-wide login state in a StateFlow; setState overwrites it, and isLoggedIn is
 * true only for HAS_LOGGED, not LOGGING_IN or RETRYING.
 */
package app.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object LoginStateHolder {

    private val _state = MutableStateFlow(LoginState.IDLE)

    val state: StateFlow<LoginState> = _state.asStateFlow()

    fun isLoggedIn(): Boolean {
        return state.value == LoginState.HAS_LOGGED
    }

    fun setState(state: LoginState) {
        _state.value = state
    }
}
