/*
 * On the Hot tab, when enabled, fetches the banner live list and turns its style into a big-banner
 * state stored on the channel. When unwrapData yields null, the banner is left as it was.
 */
package recommend

import app.net.api.unwrapData

internal class HotListLoader(
    private val enabled: Boolean,
    private val tab: LiveViewModel.LiveTab,
    private val viewModel: LiveViewModel,
    private val channel: LiveViewModel.ChannelState,
) {
    suspend fun run() {
        if (!enabled || tab != LiveViewModel.LiveTab.Hot) return
        viewModel.liveRepository.getBannerLiveList()
            .unwrapData()
            ?.let { bannerResult ->
                val state = when (bannerResult.config.style) {
                    1 -> LiveViewModel.BigBannerState.BigBannerTypeA(bannerResult.list.firstOrNull().orEmpty())
                    2 -> LiveViewModel.BigBannerState.BigBannerTypeB(
                        bannerResult.list.firstOrNull().orEmpty(), bannerResult.list.getOrNull(1).orEmpty(),
                    )
                    else -> null
                }
                channel.setBanner(state)
            }
    }
}
