/*
 * Jumps the pager without animation to page targetPage / 2, using integer division, e.g. page 5
 * for 10 or 11.
 */
package app.moment.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

// 滚动半步副作用类
// 处理滚动到半页的功能
internal class ScrollHalfStepEffect(
    private val pagerState: PagerState,
    private val targetPage: State<Int>
) {
    // 运行滚动半步副作用
    suspend fun run() {
        pagerState.scrollToPage(targetPage.value / 2)
    }
}
