package app.lock

/**
 * Suspending mutual exclusion lock; [owner] identifies the holder.
 *
 * @see createMutex
 */
public interface Mutex {

    /**
     * Suspends the caller until the lock is acquired.
     *
     * @param owner Mutex owner identity or `null`.
     */
    public suspend fun lock(owner: Any? = null)

    /**
     * Tries to acquire the lock without suspending.
     *
     * @param owner Mutex owner identity or `null`.
     *
     * @return `true` if the lock was acquired.
     */
    public fun tryLock(owner: Any? = null): Boolean

    /**
     * Releases the lock.
     */
    public fun unlock(owner: Any? = null)
}
