package listener

import java.util.concurrent.CopyOnWriteArraySet

/** The [LiveEventListener]s of the open screens (app.ui.ActivityTracker's registry); each is held once. */
class LiveListenerRegistry {
    private val listeners = CopyOnWriteArraySet<LiveEventListener>()

    fun register(listener: LiveEventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: LiveEventListener) {
        listeners.remove(listener)
    }

    fun listeners(): Set<LiveEventListener> = listeners
}
