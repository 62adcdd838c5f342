/*
 * Every three seconds, scrolls the pager one page forward unless a scroll is already running,
 * looping until its coroutine is cancelled.
 */
package app.chat.rank

import androidx.compose.foundation.pager.PagerState
import app.search.SearchApi.BannerBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AutoAdvance(
    private val banners: List<BannerBean>,
    private val pagerState: PagerState
) {
    suspend fun run(scope: CoroutineScope) {
        // With zero or one banner there is nothing to cycle.
        if (banners.size <= 1) return
        while (true) {
            delay(3000)
            if (!pagerState.isScrollInProgress) {
                val nextPage = pagerState.currentPage + 1
                pagerState.animateScrollToPage(nextPage)
            }
        }
    }
}
