package media

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxSize
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.collections.immutable.ImmutableList

/**
 * Swipeable media of a moment: one page per image url (a video passes its cover as the only url).
 * With [isClip] the pages are clipped to the pager's bounds, so a neighbouring image never shows
 * at the edges while swiping. The page count comes from [pagerState].
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
@Composable
fun MediaPager(
    modifier: Modifier = Modifier,
    isClip: Boolean,
    urls: ImmutableList<String>,
    pagerState: PagerState,
) {
    HorizontalPager(
        state = pagerState,
        modifier = if (isClip) modifier.clipToBounds() else modifier,
    ) { page ->
        GlideImage(
            model = urls.getOrNull(page).orEmpty(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
