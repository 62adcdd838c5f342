/*
 * Drops taps that arrive within 500 ms of the last accepted one, using a single timestamp shared
 * by every caller in the process.
 */
package app.util

object ClickThrottle {

    /**
     * 检查是否为快速点击
     * @return true 表示应该忽略此次点击，false 表示可以正常处理
     */
    fun isRapidClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 500) {
            return true
        }
        // The time is stored only for accepted clicks, so steady tapping every 300 ms passes at 0,
        // 600, 1200 ms and so on.
        lastClickTime = currentTime
        return false
    }

    private var lastClickTime: Long = 0L
}
