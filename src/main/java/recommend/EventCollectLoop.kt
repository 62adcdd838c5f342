/*
 * Feeds each notice from the tab manager's queue into an EventCollector.
 */
package recommend

internal class EventCollectLoop(
    private val viewModel: LiveViewModel,
) {
    suspend fun run() {
        viewModel.tabManager.notices.collect(EventCollector(viewModel))
    }
}
