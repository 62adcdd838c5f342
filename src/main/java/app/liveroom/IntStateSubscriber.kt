/*
 * Launches a viewModelScope job that forwards every room level from the message source to
 * RoomLevelCollector.
 */
package app.liveroom

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LiveRoomController.IntStateSubscriber(): Job {
    return this.viewModelScope.launch {
        LiveRoomController.instance.messageSource().roomLevels().collect { value -> RoomLevelCollector.emit(value) }
    }
}
