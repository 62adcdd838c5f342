package socket

import app.focus2.FocusManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle2.EventBus

/**
 * The live room's follow requests for the legacy user card: [send] follows a user, [cancel] unfollows
 * one, and each posts its event code on the [EventBus] when done, `success` telling the outcome and
 * `value` holding the uid.
 */
class LiveSocket private constructor() {
    private val scope = MainScope()

    /** Follows [uid]; [scene] tells the server where the follow came from. */
    fun send(uid: Int, eventCode: Int, scene: Int) {
        scope.launch { post(eventCode, uid, FocusManager.focusUser(uid, scene)) }
    }

    fun cancel(uid: Int, eventCode: Int) {
        scope.launch { post(eventCode, uid, FocusManager.unfocusUser(uid)) }
    }

    private fun post(eventCode: Int, uid: Int, ok: Boolean) {
        val event = EventBus.BusEvent(eventCode)
        event.success = ok
        event.flag = ok
        event.value = uid
        EventBus.getInstance().post(event)
    }

    companion object {
        private val holder by lazy { LiveSocket() }

        @JvmStatic
        fun getInstance(): LiveSocket = holder
    }
}
