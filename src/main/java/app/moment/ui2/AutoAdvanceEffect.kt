/*
 * Moves the pager forward one page every 3000 ms while targetPage is above 1; the loop ends only
 * when the coroutine is cancelled.
 */
package app.moment.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

// 自动前进副作用类
// 处理页面自动前进的功能
internal class AutoAdvanceEffect(
    private val pagerState: PagerState,
    private val targetPage: State<Int>
) {
    // 运行自动前进副作用
    suspend fun run() {
        if (targetPage.value <= 1) {
            return
        }
        while (true) {
            delay(3000)
            // A tick is skipped while a drag or animation is running, so it is not cut off.
            if (!pagerState.isScrollInProgress) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
