/*
 * Wraps a no-argument lambda so that runAction invokes it.
 */
package app.comment.ui

class RunAction(
    private val action: () -> Unit,
) {
    fun runAction() {
        action()
    }
}
