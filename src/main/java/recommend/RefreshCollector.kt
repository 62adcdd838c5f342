package recommend

import app.fans2.FansRefreshEvent
import kotlinx.coroutines.flow.FlowCollector

private class RefreshCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<FansRefreshEvent> {
    /**
     * Every fans refresh event triggers a full refresh; the payload is ignored.
     */
    override suspend fun emit(value: FansRefreshEvent) {
        viewModel.refresh()
    }
}
