/*
 * Disables input while the collected flag is true and enables it when false.
 */
package recommend

import kotlinx.coroutines.flow.FlowCollector

internal class InputEnabledCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.state.setInputEnabled(!value)
    }
}
