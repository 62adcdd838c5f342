/*
 * Shows a list of banner images in a horizontal pager that looks endless, mapping each virtual
 * page back onto the list with a floor modulo. The pager gets 500 times as many pages as there are
 * banners and starts in the middle, so users can swipe far in either direction. Snapshot flows on
 * the current page report the real index to onPageChanged, and a timed loop advances one page
 * every three seconds while nothing is dragging and no caller state is passed in. Each page loads
 * its image with Glide and passes its bean to onClickBanner when tapped.
 */
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)

package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.media.ui.throttledClickable
import app.search.SearchApi.BannerBean
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shown while a banner image loads and when it fails. */
internal val placeholder =
    com.bumptech.glide.integration.compose.placeholder(ColorPainter(Color(0xFF858693).copy(alpha = 0.06f)))

@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    list: List<BannerBean>,
    onPageChanged: ((Int) -> Unit)? = null,
    pageSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(),
    autoScrollEnabled: () -> Boolean = { list.size > 1 },
    // A caller's pager state, when it runs its own auto-advance on it; this one's loop then stays off.
    pagerState: PagerState? = null,
    onClickBanner: (BannerBean) -> Unit,
) {
    // A large virtual page count starting in the middle makes the pager appear endless in both directions
    val items = 500
    // With 4 banners the pager has 2000 pages and opens on page 1000, whose real index is 1000 mod
    // 4 = 0.
    val initialOffset = list.size * items / 2
    val state = pagerState ?: rememberPagerState(initialPage = initialOffset, pageCount = { list.size * items })

    LaunchedEffect(Unit) {
        snapshotFlow { state.currentPage }.collect {
            if (it == list.size * items || it == -list.size * items) {
                val page = list.size * items / 2
                launch { state.animateScrollToPage(page) }
            }
        }
    }

    if (onPageChanged != null) {
        LaunchedEffect(onPageChanged) {
            // Subtracting the page count leaves the remainder unchanged; with 4 banners, page 1001
            // gives (1001 - 2000) floorMod 4 = 1.
            snapshotFlow { (state.currentPage - list.size * items).floorMod(list.size) }.collect {
                onPageChanged(it)
            }
        }
    }

    val scroll by state.interactionSource.collectIsDraggedAsState()
    // A drag makes this false, so the effect leaves composition and its loop is cancelled; on
    // release it restarts with a fresh three-second wait.
    if (!scroll && pagerState == null && autoScrollEnabled()) {
        LaunchedEffect(list.size) {
            if (list.size <= 1) return@LaunchedEffect
            delay(3_000)
            do {
                // A tick is skipped while a fling or other scroll is still running, so two
                // animations never fight over the pager.
                if (!state.isScrollInProgress) {
                    state.animateScrollToPage(state.currentPage + 1)
                }
                delay(3_000)
            } while (true)
        }
    }

    // Overscroll effects are turned off for the pager inside this block.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        HorizontalPager(
            state,
            modifier.fillMaxSize(),
            contentPadding = contentPadding,
            pageSpacing = pageSpacing,
            userScrollEnabled = list.size > 1
        ) {
            // An empty list gives a divisor of 0, so realPage is 0 and getOrNull returns null.
            val realPage = (it - list.size * items).floorMod(list.size)
            val bean = list.getOrNull(realPage)
            GlideImage(
                bean?.image,
                contentDescription = null,
                modifier = itemModifier
                    .fillMaxSize()
                    .throttledClickable(indication = ripple()) {
                        if (bean != null) {
                            onClickBanner(bean)
                        }
                    },
                contentScale = ContentScale.Crop,
                loading = placeholder,
                failure = placeholder,
                transition = CrossFade,
            )
        }
    }
}

// Remainder that is never negative for a positive divisor; 0 when the divisor is 0
private fun Int.floorMod(y: Int): Int = when (y) {
    // floorDiv by zero would throw ArithmeticException, so an empty list yields 0 instead.
    0 -> 0
    else -> this - floorDiv(y) * y
}
