package app.map

/**
 * Invokes the optional callback, if any.
 */
internal class OnDismissInvoker(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // A null callback turns dismissal into a no-op.
        callback?.invoke()
    }
}
