/*
 * Flow collector that sets the given Boolean state to false whenever a true value arrives; false
 * values leave the state unchanged.
 */
package app.chat.input

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ResetOnTrueCollector(
    private val state: MutableState<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            state.value = false
        }
    }
}
