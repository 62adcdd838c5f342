/*
 * Wraps the Compose VerticalPager in a fixed-height column of equal slots, with the current page
 * held in the middle slot.
 */
package app.media.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

/**
 * pageCount sets the number of visible slots, not the number of pages, which comes from state, and
 * the default state reports zero. With pageCount 5 and itemSpacing 40dp, the pager is 200dp tall
 * with 80dp padding above and below, which leaves one centered 40dp slot.
 */
@Composable
fun VerticalPager(
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState { 0 },
    itemSpacing: Dp,
    pageCount: Int,
    pageContent: @Composable (Int) -> Unit
) {
    // Limits one fling to at most three times the slot count, for example 15 pages when pageCount
    // is 5.
    val rowFlingBehavior = PagerDefaults.flingBehavior(
        state = state,
        pagerSnapDistance = PagerSnapDistance.atMost(pageCount * 3)
    )

    // Fixed-size pages, padded so the middle page sits in the center of the pager
    VerticalPager(
        state = state,
        modifier = modifier
            .height(pageCount * itemSpacing)
            .fillMaxWidth(),
        contentPadding = PaddingValues(vertical = pageCount / 2 * itemSpacing),
        pageSize = PageSize.Fixed(itemSpacing),
        beyondViewportPageCount = pageCount * 3,
        horizontalAlignment = Alignment.CenterHorizontally,
        flingBehavior = rowFlingBehavior
    ) { page ->
        pageContent(page)
    }
}
