package recommend

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<Boolean> {
    /**
     * True starts the tab manager and false stops it; repeats are not filtered here.
     */
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.tabManager.start() else viewModel.tabManager.stop()
    }
}
