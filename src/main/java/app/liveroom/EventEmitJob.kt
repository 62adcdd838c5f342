/*
 * Launches a viewModelScope job that emits SignalEvent once onto LiveRoomController.eventFlow().
 */
package app.liveroom

import app.gift.event.SignalEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LiveRoomController.EventEmitJob(): Job {
    return this.viewModelScope.launch {
        LiveRoomController.eventFlow().emit(SignalEvent)
    }
}
