/*
 * Launches a viewModelScope job feeding each live message from the message source into
 * LiveMsgCollector.
 */
package app.liveroom

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LiveRoomController.LiveMsgSubscriber(): Job {
    return this.viewModelScope.launch {
        LiveRoomController.instance.messageSource().liveMsgs().collect { value -> LiveMsgCollector.emit(value) }
    }
}
