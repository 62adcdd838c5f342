package oo

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The older live room's connection events (LiveRoomJNI's long connection), handed to the room
 * screen's listeners: connected, room joined, room left, and errors. The native connection stand-in
 * never connects, so of these only the errors the room screen reports itself arrive here.
 */
class LiveClient {

    /** A room screen's listener; each event it does not take is ignored. */
    interface Listener {
        fun onConnected() {}
        fun onJoined() {}
        fun onExit() {}
        fun onError(uid: Int, code: Int, message: String) {}
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    /** Adds [listener] once. */
    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun onConnected() = listeners.forEach { it.onConnected() }

    fun onJoined() = listeners.forEach { it.onJoined() }

    fun onExit() = listeners.forEach { it.onExit() }

    /** The room of [uid] failed with [code] ([message] tells why). */
    fun onError(uid: Int, code: Int, message: String) = listeners.forEach { it.onError(uid, code, message) }
}
