/*
 * Maps each emitted Int to a Boolean passed to updateDialogFlag, true only when the value is
 * greater than DisplayUtils.dpToPx(100f). If that returns 300, then 301 gives true and 300 gives
 * false.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import app.util.DisplayUtils

internal class ThresholdCollector(

    private val state: MutableState<Boolean>

) : FlowCollector<Int> {

    private suspend fun updateState(
        value: Int
    ) {

        updateDialogFlag(
            state = state,
            value = value > DisplayUtils.dpToPx(
                dp = 100.0f
            )
        )
    }

    override suspend fun emit(
        value: Int
    ) {
        updateState(
            value = value
        )
    }
}
