/*
 * Launches a viewModelScope job that hands each top-online update from the message source to
 * TopOnlineCollector.
 */
package app.liveroom

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LiveRoomController.TopOnlineSubscriber(): Job {
    return this.viewModelScope.launch {
        LiveRoomController.instance.messageSource().topOnline().collect { value -> TopOnlineCollector.emit(value) }
    }
}
