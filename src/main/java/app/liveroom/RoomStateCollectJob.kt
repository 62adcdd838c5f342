/*
 * Launches a viewModelScope job that passes every room event from the message source to
 * RoomEventCollector.
 */
package app.liveroom

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LiveRoomController.RoomStateCollectJob(): Job {
    return this.viewModelScope.launch {
        LiveRoomController.instance.messageSource().roomEvents().collect { value -> RoomEventCollector.emit(value) }
    }
}
