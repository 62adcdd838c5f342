package recommend

import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<Boolean> {
    /**
     * True (a notice is shown) pauses the notice queue and false resumes it; repeats are not
     * filtered here.
     */
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.tabManager.pause() else viewModel.tabManager.resume()
    }
}
