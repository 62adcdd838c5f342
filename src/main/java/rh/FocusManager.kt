package rh

import socket.LiveSocket

/**
 * The older live room's follow calls: the relation comes from app.focus2.FocusManager, and a follow
 * or unfollow goes through [LiveSocket], which posts [eventCode] on lifecycle2.EventBus when done
 * (`success` the outcome, the payload the uid).
 */
class FocusManager private constructor() {

    /** Whether the signed-in user follows [uid] (mutual follows included). */
    fun isFocused(uid: Int): Boolean =
        app.focus2.FocusManager.isIFocusHim(uid) || app.focus2.FocusManager.isEachFocus(uid)

    fun isEachFocus(uid: Int): Boolean = app.focus2.FocusManager.isEachFocus(uid)

    /** Follows [uid]; [scene] tells the server where the follow came from. */
    fun focus(uid: Int, eventCode: Int, scene: Int) = LiveSocket.getInstance().send(uid, eventCode, scene)

    fun cancelFocus(uid: Int, eventCode: Int) = LiveSocket.getInstance().cancel(uid, eventCode)

    companion object {
        private val holder by lazy { FocusManager() }

        @JvmStatic
        fun instance(): FocusManager = holder

        @JvmStatic
        fun getInstance(): FocusManager = holder
    }
}
