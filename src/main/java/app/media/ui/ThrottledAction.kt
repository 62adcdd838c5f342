/*
 * Runs the wrapped callback only when more than throttleMillis have passed since its last run,
 * using a shared MutableLongState.
 */
package app.media.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState

class ThrottledAction(
    private val throttleMillis: Long,
    private val lastClickTime: MutableLongState,
    private val onClick: () -> Unit
) : () -> Unit {
    private fun runIfIntervalElapsed() {
        val uptimeMillis = SystemClock.uptimeMillis()
        // The check is strictly greater, so with 500 ms a click exactly 500 ms later is dropped.
        // Dropped clicks leave the timestamp unchanged.
        if (uptimeMillis - lastClickTime.longValue > throttleMillis) {
            onClick()
            lastClickTime.longValue = uptimeMillis
        }
    }

    override fun invoke() {
        runIfIntervalElapsed()
    }
}
