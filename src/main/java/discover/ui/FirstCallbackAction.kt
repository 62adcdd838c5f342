package discover.ui

/**
 * 首个回调封装
 *
 * @param callback 待调用回调
 */
internal class FirstCallbackAction(
    private val callback: () -> Unit
) {

    /**
     * 执行回调
     */
    fun runFirstCallback() {
        // Runs the callback on each call; its exceptions reach the caller.
        callback()
    }
}
