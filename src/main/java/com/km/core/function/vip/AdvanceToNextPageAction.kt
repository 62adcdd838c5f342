/*
 * Moves a pager forward one page with animation, wrapping to the first page after the last: with 5
 * pages, page 4 goes to 0.
 */
package com.km.core.function.vip

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class AdvanceToNextPageAction(
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        val nextPage = (pagerState.currentPage + 1) % pagerState.pageCount
        pagerState.animateScrollToPage(nextPage)
    }
}
