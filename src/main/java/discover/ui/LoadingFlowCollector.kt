/*
 * Runs one retry per emitted value: it shows the spinner, clears the Glide model, waits 200 ms,
 * hides the spinner and sets the model to the newest URL read from delayed.
 */
package discover.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFlowCollector(
    private val showLoading: MutableState<Boolean>, // 显示加载中状态
    private val text: MutableState<String?>,    // 传给Glide加载的图片地址
    private val delayed: State<String> // 最新的图片地址
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // 显示加载图标
        showLoading.value = true
        // 清空图片地址
        text.value = null
        // 延时200毫秒
        delay(200)
        // 隐藏加载图标
        showLoading.value = false
        // 恢复为最新的图片地址
        text.value = delayed.value
    }
}
