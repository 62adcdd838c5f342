/*
 * Suspends for sixty seconds, then passes a new type 7 LiveMsgItem to the controller's addLiveMsg.
 */
package app.liveroom

import com.km.core.room.model.LiveMsgItem
import kotlinx.coroutines.delay

class DelayedSystemMsgSender {

    suspend fun DelayedSystemMsgSender(): Unit {
        delay(60000L)
        LiveMsgItem().let { it.type = 7; it }.let { message ->
            LiveRoomController.instance.addLiveMsg(message)
        }
    }
}
