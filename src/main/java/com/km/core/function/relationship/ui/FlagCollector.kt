/*
 * Flow collector that writes false into the shared tab flag whenever it receives true.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 true 时把 tabState 重置为 false
 */
internal class FlagCollector(
    private val tabState: MutableState<Boolean>
) : FlowCollector<Boolean> {
    private suspend fun handleFlag(flag: Boolean) {
        // A false value leaves tabState as it is, so the flag is never set back to true here.
        if (flag) {
            tabState.value = false
        }
    }

    override suspend fun emit(value: Boolean) {
        handleFlag(value)
    }
}
