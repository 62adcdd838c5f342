/*
 * Keeps pageIndex in sync with the pager. It watches currentPage, targetPage and scrollOffset
 * through snapshotFlow and writes the result of MomentScreen.floorDivide through
 * PageIndexCollector. run() suspends until its coroutine is cancelled.
 */
package app.moment.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

// 页面索引副作用类
// 处理页面索引的计算和更新
internal class PageIndexEffect(
    private val pagerState: PagerState,
    private val targetPage: State<Int>,
    private val scrollOffset: State<Int>,
    private val pageIndex: MutableIntState
) {
    // 运行页面索引副作用
    suspend fun run() {
        // snapshotFlow re-runs the block when any state it reads changes, and emits only results
        // that differ from the previous one.
        snapshotFlow { computeScrollDelta(pagerState, targetPage, scrollOffset) }
            .collect(PageIndexCollector(pageIndex))
    }
    
    companion object {
        // 计算页面索引
        private fun computeScrollDelta(
            pagerState: PagerState,
            targetPage: State<Int>,
            scrollOffset: State<Int>
        ): Int {
            return MomentScreen.floorDivide(
                pagerState.currentPage - targetPage.value,
                scrollOffset.value
            )
        }
    }
}
