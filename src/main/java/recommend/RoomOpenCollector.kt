/*
 * Selects the ChatRoom tab on every refresh event, whatever the event carries.
 */
package recommend

import kotlinx.coroutines.flow.FlowCollector

internal class RoomOpenCollector(
    private val viewModel: LiveViewModel,
) : FlowCollector<RefreshEvent> {
    override suspend fun emit(value: RefreshEvent) {
        viewModel.state.selectTab(
            LiveViewModel.indexOf(LiveViewModel.LiveTab.ChatRoom),
        )
    }
}
