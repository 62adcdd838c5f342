/*
 * Each function wraps a live-room event in an EventBus message with a fixed numeric type and posts
 * it on the shared EventBus instance. The Context receiver is not used by either function.
 */
package app.live2

import android.content.Context
import com.km.core.room.model.LiveDialogEvent
import com.km.core.room.model.LiveUserCardEvent
import lifecycle2.EventBus

fun Context.postDialogEvent(eventData: LiveDialogEvent) {
    val dialogEventMessage = EventBus.EventMessage(450000)
    dialogEventMessage.data = eventData
    EventBus.getInstance().post(dialogEventMessage)
}

/**
 * The card event is built from the uid alone.
 */
fun Context.postUserCardEvent(uid: Int) {
    val event = LiveUserCardEvent(uid)
    val dialogEventMessage = EventBus.EventMessage(1212)
    dialogEventMessage.data = event
    EventBus.getInstance().post(dialogEventMessage)
}
