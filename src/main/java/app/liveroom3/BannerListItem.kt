package app.liveroom3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.search.BannerInfo
import recommend.LiveTab

/**
 * Builds a lazy list item. Every banner click also passes the type captured here, so one handler
 * can serve both tabs.
 */
internal fun BannerListItem(
    state: LiveTab.State,
    onClickBanner: (banner: BannerInfo.Item, type: LiveTab.Type) -> Unit,
    type: LiveTab.Type,
): @Composable LazyItemScope.() -> Unit = {
    LiveBanner(Modifier.fillMaxWidth(), state.banners) { banner -> onClickBanner(banner, type) }
}
