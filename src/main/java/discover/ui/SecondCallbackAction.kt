package discover.ui

/**
 * 第二个回调封装
 *
 * @param callback 待触发回调
 */
internal class SecondCallbackAction(
    private val callback: () -> Unit
) {

    /**
     * 执行回调
     */
    fun runSecondCallback() {
        // Runs the callback on each call; its exceptions reach the caller.
        callback()
    }
}
