/*
 * Clears the shared auto-scroll flag when the flow emits true, and leaves it alone when it emits
 * false.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class AutoScrollCollector(
    private val autoScrollFlag: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) autoScrollFlag.value = false
    }
}
