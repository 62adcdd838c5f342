/*
 * Shows a list of image strings as a horizontally swipeable pager over a faintly tinted full-size
 * box, with an optional page counter in the top-right corner. Each page is loaded through
 * GlideImage. The caller owns the PagerState, which drives both the pager's position and the
 * counter's page number.
 */
package discover.ui

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PicturePager(
    modifier: Modifier = Modifier,
    circleCrop: Boolean = false,
    showCounter: Boolean,
    picList: ImmutableList<String>,
    pagerState: PagerState,
) {
    // Providing null here removes the overscroll effect at the pager's first and last pages.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Box(
            modifier
                .fillMaxSize()
                .background(Color(0xFF2F2231).copy(alpha = 0.05f))
                .then(if (!circleCrop) Modifier else Modifier.pointerInput(Unit) { }),
            Alignment.TopStart
        ) {
            // With an empty list no pager is composed at all.
            if (picList.isNotEmpty()) {
                HorizontalPager(
                    pagerState,
                    Modifier.fillMaxSize(),
                    flingBehavior = PagerDefaults.flingBehavior(
                        pagerState,
                        snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 10f)
                    )
                ) { idx ->
                    picList.getOrNull(idx)?.takeUnless { it.isEmpty() }?.let { u ->
                        GlideImage(
                            Modifier.fillMaxWidth(),
                            circleCrop,
                            u,
                            if (idx == 0) ContentScale.Crop else ContentScale.Fit,
                        )
                    } ?: Box(Modifier.fillMaxWidth())
                }
            }
            // Circle-crop mode hides the counter even when showCounter is true.
            if (showCounter && !circleCrop) PageCounter(
                Modifier.align(Alignment.TopEnd).padding(10.dp),
                pagerState.currentPage,
                picList.size
            )
        }
    }
}
