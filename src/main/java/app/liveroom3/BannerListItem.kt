/*
 * Returns a lazy-grid item lambda that draws the channel state's banner items as a full-width
 * carousel and reports each clicked banner together with the tab type captured at creation.
 */
package app.liveroom3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.SearchApi
import recommend.LiveViewModel

internal fun BannerListItem(
    state: LiveViewModel.ChannelState,
    onClickBanner: (banner: SearchApi.BannerBean, type: LiveViewModel.LiveTab) -> Unit,
    type: LiveViewModel.LiveTab,
): @Composable LazyGridItemScope.() -> Unit = {
    BannerCarousel(Modifier.fillMaxWidth(), state.bannerItems) { banner -> onClickBanner(banner, type) }
}
