/*
 * Animates pagerState to page and suspends until the scroll animation finishes.
 */
package app.live.ui

import androidx.compose.foundation.pager.PagerState

internal class PageScrollJob(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(page)
    }
}
