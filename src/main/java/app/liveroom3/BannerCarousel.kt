/*
 * Wraps banner.BannerCarousel with this screen's fixed sizing, corner rounding and page spacing,
 * and passes the list and click callback through unchanged.
 */
package app.liveroom3

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.search.SearchApi.BannerBean

@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    bannerList: List<BannerBean>,
    onClickBanner: (BannerBean) -> Unit
) {
    // Height follows width at 3.75 to 1, so a 360 dp wide slot yields a 96 dp tall banner.
    banner.BannerCarousel(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(3.75f),
        itemModifier = Modifier.clip(RoundedCornerShape(8.dp)),
        list = bannerList,
        pageSpacing = Dp(15f),
        onClickBanner = onClickBanner
    )
}
