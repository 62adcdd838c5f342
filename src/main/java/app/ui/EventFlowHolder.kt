package app.ui

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Carries the "session ended" signal to AppScope, which sends the user back to the login screen
 * (SessionKicker.kickOutToLogin). HttpRequests publishes false for a rejected session (result codes
 * 10001/20000/30000/30001), IMMessageConverter publishes true for a kick-out message (type 101).
 * An event, not a state: nothing is replayed to a new collector.
 */
object EventFlowHolder {

    private val stateFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    fun getStateFlow(): SharedFlow<Boolean> = stateFlow.asSharedFlow()

    /**
     * Callable from any thread without suspending.
     */
    fun publishState(kickOut: Boolean) {
        stateFlow.tryEmit(kickOut)
    }
}
