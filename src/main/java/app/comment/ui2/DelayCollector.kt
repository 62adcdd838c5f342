/*
 * Collects integers by discarding each value and calling VibrationHelper.vibrate2 with 5L per
 * emission.
 */
package app.comment.ui2

import kotlinx.coroutines.flow.FlowCollector
import app.ui.VibrationHelper

internal object DelayCollector : FlowCollector<Int> {

    suspend fun emitDelay(value: Int) {
        VibrationHelper.vibrate2(5L)
    }

    override suspend fun emit(value: Int) {
        emitDelay(value)
    }
}
