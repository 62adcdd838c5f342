package recommend

import app.focus2.FocusManager.FocusChangeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<FocusChangeEvent> {
    /**
     * Every follow change triggers a full refresh; the payload is ignored.
     */
    override suspend fun emit(value: FocusChangeEvent) {
        viewModel.refresh()
    }
}
