package app.liveroom3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.km.core.function.live.LiveApi
import me.onebone.toolbar.CollapsingToolbarScope
import recommend.LiveViewModel
import recommend.StateContent

/**
 * [Live系] 直播 折叠栏内容，随内容滚动一起收起展开
 */
internal fun LiveInfoContent(
    state: LiveViewModel.ChannelState,
    onBannerClick: (banner: LiveApi.LivePageBanner) -> Unit,
): @Composable CollapsingToolbarScope.() -> Unit = {

    Spacer(modifier = Modifier.height(0.dp))

    // 有头部数据时才展示
    state.bigBanner?.let {
        // Card and spacer collapse together. When bigBanner is null, only the 0dp spacer remains
        // and the toolbar shows nothing.
        Column(modifier = Modifier.parallax(1f)) {
            StateContent(
                state = it,
                onClick = onBannerClick
            )

            // The 8dp gap appears only when a header card is shown.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
