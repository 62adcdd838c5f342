/*
 * Feeds the pager's current page into ScrollToPageCollector, so reaching page targetPage recenters
 * the pager. run() suspends until it is cancelled.
 */
package app.moment.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// 滚动到指定页面的副作用类
internal class ScrollToPageEffect(
    private val pagerState: PagerState,
    private val targetPage: State<Int>
) {
    // 运行滚动到指定页面副作用
    suspend fun run() {
        // emit is awaited, so a recentering animation finishes before the next page value is
        // handled.
        snapshotFlow { getCurrentIndex(pagerState) }
            .collect(ScrollToPageCollector(pagerState, targetPage))
    }
    
    // 获取当前索引
    private fun getCurrentIndex(pagerState: PagerState): Int {
        return pagerState.currentPage
    }
}
