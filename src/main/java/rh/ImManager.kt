package rh

import app.focus2.FocusManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lifecycle2.EventBus

/**
 * Follow and unfollow for the legacy friend lists: each call posts its event code on the [EventBus]
 * when done, `success` telling the outcome, `uid` the user and `position` what the caller handed in
 * (the row it acts on).
 */
class ImManager private constructor() {
    private val scope = MainScope()

    /** Follows [uid]; [scene] tells the server where the follow came from. */
    fun follow(uid: Int, eventCode: Int, position: Any?, tag: Any?, scene: Int) {
        scope.launch { post(eventCode, uid, position, FocusManager.focusUser(uid, scene, tag)) }
    }

    fun unfollow(uid: Int, eventCode: Int, position: Any?, tag: Any?) {
        scope.launch { post(eventCode, uid, position, FocusManager.unfocusUser(uid, 0, tag)) }
    }

    private fun post(eventCode: Int, uid: Int, position: Any?, ok: Boolean) {
        val event = EventBus.BusEvent(eventCode)
        event.success = ok
        event.uid = uid
        event.position = position
        EventBus.getInstance().post(event)
    }

    companion object {
        private val holder by lazy { ImManager() }

        @JvmStatic
        fun getInstance(): ImManager = holder
    }
}
