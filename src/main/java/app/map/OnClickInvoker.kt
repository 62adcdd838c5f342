package app.map

/**
 * Invokes the optional callback, if any.
 */
internal class OnClickInvoker(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // With a null callback the click does nothing and throws nothing.
        callback?.invoke()
    }
}
