/*
 * Sends one delayed event: scheduleEmit waits three seconds on a main-thread scope, then emits
 * EmptyRoomSource to stateFlow's collectors. Because paused is only ever set, later calls emit
 * nothing.
 */
package recommend

import app.ui.WalletEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object NoticeManager {
    private val scope = MainScope()
    /**
     * Without replay, an event emitted with no collector is lost.
     */
    private val events = MutableSharedFlow<WalletEvent>()
    var isActive = false
    private var paused = false

    val stateFlow: SharedFlow<WalletEvent> = events.asSharedFlow()

    fun scheduleEmit() {
        if (!paused) {
            // Set before the delay, so a call within those 3 seconds does not emit again.
            paused = true
            scope.launch {
                delay(3000L)
                events.emit(EmptyRoomSource)
            }
        }
    }
}
