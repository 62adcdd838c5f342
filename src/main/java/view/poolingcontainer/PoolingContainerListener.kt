package view.poolingcontainer

/**
 * A listener which will be notified when a view has been released by its
 * [pooling container][setPoolingContainer].
 */
public fun interface PoolingContainerListener {
    /**
     * Runs on every release notification, once for each time it was added.
     */
    public fun onRelease()
}
