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
     * With no replay and no collector at emit time, an event is dropped.
     */
    private val events = MutableSharedFlow<WalletEvent>()
    var isActive = false
    private var paused = false

    val stateFlow: SharedFlow<WalletEvent> = events.asSharedFlow()

    fun scheduleEmit() {
        if (!paused) {
            scope.launch {
                delay(3000L)
                // This is set only after the delay, so each call within those 3 seconds still
                // emits.
                paused = true
                events.emit(EmptyRoomSource)
            }
        }
    }
}
