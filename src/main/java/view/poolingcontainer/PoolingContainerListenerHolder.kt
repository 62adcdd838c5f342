package view.poolingcontainer

/**
 * Wraps the list of [PoolingContainerListeners][PoolingContainerListener] of a view and
 * notifies them when that view has been released.
 */
internal class PoolingContainerListenerHolder {

    /**
     * Duplicates are allowed; removeListener drops only the first matching entry.
     */
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        listeners.remove(listener)
    }

    /**
     * Listeners stay registered after notification, so a later release calls them again; an empty
     * list does nothing.
     */
    fun notifyReleased() {
        // Listeners are notified in reverse order of registration.
        for (index in (listeners.size - 1) downTo 0) {
            listeners[index].onRelease()
        }
    }
}
