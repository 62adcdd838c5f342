/*
 * Returns a lazy-grid item lambda that behaves exactly like BannerListItem: a full-width carousel
 * of the state's banner items whose clicks report the banner plus the captured tab type.
 */
package app.liveroom3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.SearchApi
import recommend.LiveViewModel

internal fun BannerListItemAlt(
    state: LiveViewModel.ChannelState,
    onClickBanner: (banner: SearchApi.BannerBean, type: LiveViewModel.LiveTab) -> Unit,
    type: LiveViewModel.LiveTab,
): @Composable LazyGridItemScope.() -> Unit = {
    BannerCarousel(Modifier.fillMaxWidth(), state.bannerItems) { banner -> onClickBanner(banner, type) }
}
