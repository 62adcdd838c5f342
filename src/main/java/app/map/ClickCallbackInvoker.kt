package app.map

/**
 * Invokes the optional callback, if any.
 */
internal class ClickCallbackInvoker(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // A null callback makes the click a no-op instead of throwing.
        callback?.invoke()
    }
}
