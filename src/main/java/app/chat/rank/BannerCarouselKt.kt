/*
 * Renders a banner pager with a dot indicator below it, over a virtual range of bannerList.size *
 * 500 pages that starts in the middle, so PageObserver can jump back to the middle whenever either
 * end is reached. A vertical drag on the whole column moves it through a spring-animated offset
 * and sets isDragOuter. Together with the pager's own drag state, this removes the AutoAdvance
 * effect from composition, and the effect starts again once dragging ends. CarouselLayout shares
 * the same pagerState and reports the selected index through a callback, which drives the
 * highlighted dot.
 */
package app.chat.rank

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.search.SearchApi.BannerBean
import banner.BannerCarousel as CarouselLayout
import kotlin.math.roundToInt

/**
 * Auto-advancing banner carousel over a large virtual page range, with a page indicator below it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    bannerList: List<BannerBean>,
    onClickBanner: (BannerBean) -> Unit
) {
    // Providing null as the overscroll configuration turns off the overscroll effect for
    // everything inside this block.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        // Target displacement of the column in pixels; x is always 0 and only y changes while
        // dragging.
        var offset by remember { mutableStateOf(IntOffset(0, 0)) }
        // True from the start of a vertical drag until it ends or is cancelled.
        var isDragOuter by remember { mutableStateOf(false) }
        // The stiff spring with damping below 1 tracks the finger closely during a drag and
        // overshoots slightly when the offset snaps back to zero.
        val animateIntOffset by animateIntOffsetAsState(
            targetValue = offset,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 10000f),
            label = ""
        )
        // Each banner is repeated many times so the pager can be scrolled in both directions
        val maxPageCount = remember(bannerList) { derivedStateOf { bannerList.size * 500 } }
        // For example, 4 banners give 2000 pages with page 1000 shown first; an empty list gives a
        // page count of 0.
        val pagerState = rememberPagerState(initialPage = maxPageCount.value / 2) { maxPageCount.value }

        // Keyed on Unit, so the observer starts once and collects page changes until the carousel
        // leaves composition.
        LaunchedEffect(Unit) {
            PageObserver(pagerState, maxPageCount).observe(this)
        }

        // Index of the highlighted indicator dot, starting at 0 and updated only by
        // CarouselLayout's callback.
        var selectedIndex by remember { mutableIntStateOf(0) }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .offset { animateIntOffset }
                .pointerInput(Unit) {
                    // The carousel follows a vertical drag and springs back when it is released
                    detectVerticalDragGestures(
                        onDragStart = { isDragOuter = true },
                        onDragEnd = {
                            isDragOuter = false
                            offset = IntOffset(0, 0)
                        },
                        onDragCancel = {
                            isDragOuter = false
                            offset = IntOffset(0, 0)
                        }
                    ) { change, dragAmount ->
                        change.consume()
                        // Only the vertical delta accumulates, rounded per event; for example,
                        // deltas of 2.4 and 3.6 move y to 2 and then to 6.
                        offset = IntOffset(0, offset.y + dragAmount.roundToInt())
                    }
                }
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Runs once on first composition and places the pager on the middle page, the same
            // page as initialPage.
            LaunchedEffect(Unit) {
                pagerState.scrollToPage(maxPageCount.value / 2)
            }

            // True while the user drags the pager itself, as reported by its interaction source.
            val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
            // Combines the outer vertical drag with the pager drag, so readers recompose only when
            // the combined flag flips.
            val isDragging by remember { derivedStateOf { isDragOuter || isDragged } }

            // Auto-advance only while nobody is dragging
            if (!isDragging) {
                // When dragging starts, this branch leaves composition and the effect's endless
                // loop is cancelled. After release, a new effect begins, so the next advance comes
                // three seconds later; a change in the banner count also restarts it.
                LaunchedEffect(bannerList.size) {
                    AutoAdvance(bannerList, pagerState).run(this)
                }
            }

            // The lambda stores each index that CarouselLayout reports into selectedIndex, which
            // the dots below read.
            CarouselLayout(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                Modifier.clip(RoundedCornerShape(8.dp)),
                bannerList,
                { selectedIndex = it },
                8.dp,
                pagerState = pagerState,
                onClickBanner = onClickBanner
            )

            // The indicator is hidden for zero or one banner, the same case in which AutoAdvance
            // returns at once.
            if (bannerList.size > 1) {
                Row(
                    modifier = Modifier.padding(bottom = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Draws one 5 by 3 dp bar per banner; the bar at selectedIndex is white at 0.6
                    // alpha and the others at 0.3.
                    for (index in bannerList.indices) {
                        Box(
                            Modifier
                                .width(5.dp)
                                .height(3.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(
                                    if (index == selectedIndex) Color.White.copy(alpha = 0.6f)
                                    else Color.White.copy(alpha = 0.3f)
                                )
                        )
                    }
                }
            }
        }
    }
}
