/*
 * Collects Boolean emissions and, on each true value, passes flagState with false to
 * LiveGiftPanel.updateFlagState; false values are ignored.
 */
package app.live.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val flagState: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            LiveGiftPanel.updateFlagState(flagState, false)
        }
    }
}
