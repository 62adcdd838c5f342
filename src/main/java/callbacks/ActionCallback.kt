/*
 * Declares a single no-argument callback signalling that an action has finished.
 */
package callbacks

interface ActionCallback {
    fun onComplete()
}
