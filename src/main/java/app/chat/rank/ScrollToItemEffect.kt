/*
 * Animates the pager to a fixed page, suspending until the animation ends.
 */
package app.chat.rank

import androidx.compose.foundation.pager.PagerState

class ScrollToItemEffect(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke() = pagerState.animateScrollToPage(page)
}
