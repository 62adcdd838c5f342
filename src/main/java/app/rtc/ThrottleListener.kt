/*
 * Single-method functional interface, so callers can pass a lambda that receives an Int.
 */
package app.rtc

fun interface ThrottleListener {
    fun onThrottled(info: Int)
}
