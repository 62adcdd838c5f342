/*
 * Animates the pager back to targetPage / 2 when a received value equals targetPage or its
 * negative. Any other value is ignored.
 */
package app.moment.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// 滚动到指定页面的收集器类
internal class ScrollToPageCollector(
    private val pagerState: PagerState,
    private val targetPage: State<Int>
) : FlowCollector<Int> {
    
    // 当前页到达边界时滚动回中间页
    suspend fun scrollToPage(offset: Int) {
        // With targetPage 10, the values 10 and -10 scroll to page 5.
        if (offset == targetPage.value || offset == -targetPage.value) {
            pagerState.animateScrollToPage(targetPage.value / 2)
        }
    }
    
    // 收集发射的值
    override suspend fun emit(value: Int) = scrollToPage(value)
}
