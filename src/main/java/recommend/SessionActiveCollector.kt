/*
 * Marks the view state active on every wallet event, whatever the event carries.
 */
package recommend

import app.ui.WalletEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SessionActiveCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<WalletEvent> {
    override suspend fun emit(value: WalletEvent) {
        viewModel.state.setActive(true)
    }
}
