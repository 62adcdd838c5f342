/*
 * Declares a resource that is taken by suspending and given back without suspending.
 */
package app.lock

interface Releasable {
    suspend fun acquire()

    fun release()
}
