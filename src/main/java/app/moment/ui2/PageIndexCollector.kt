/*
 * Receives page index values from a flow and writes each one into the shared MutableIntState that
 * composables read.
 */
package app.moment.ui2

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

// 页面索引收集器类
// 用于收集和更新页面索引
internal class PageIndexCollector(
    private val pageIndex: MutableIntState
) : FlowCollector<Int> {
    // 设置页面索引
    suspend fun setPageIndex(index: Int) {
        pageIndex.intValue = index
    }
    
    // 收集索引值
    override suspend fun emit(value: Int) = setPageIndex(value)
}
