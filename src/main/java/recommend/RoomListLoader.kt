/*
 * For the Hot or ChatRoom tab, when enabled, fetches the banner list and replaces the channel's
 * banner items with it; a failed result shows its error instead.
 */
package recommend

import app.resultext.isSuccess
import app.net.api.showError
import call.result.Result2

internal class RoomListLoader(
    private val enabled: Boolean,
    private val tab: LiveViewModel.LiveTab,
    private val viewModel: LiveViewModel,
    private val channel: LiveViewModel.ChannelState,
) {
    suspend fun run() {
        // && binds tighter than ||, so a disabled loader returns whatever the tab, and an enabled
        // one returns for every other tab.
        if (!enabled || tab != LiveViewModel.LiveTab.Hot && tab != LiveViewModel.LiveTab.ChatRoom) return
        // pos is a bit set of banner positions: Hot asks for bit 2, ChatRoom for bit 64.
        val pageSize = if (tab == LiveViewModel.LiveTab.Hot) 2 else 64
        val result = viewModel.bannerApi.getBannerList(pageSize)
        when {
            result.isSuccess() -> {
                val banner = (result as Result2.Success).body.data!!
                val roomList = channel.bannerItems
                // Clearing before adding replaces the items, so repeated runs do not duplicate
                // them.
                roomList.clear()
                roomList.addAll(banner.list)
            }
            else -> (result as Result2.Failure).showError()
        }
    }
}
