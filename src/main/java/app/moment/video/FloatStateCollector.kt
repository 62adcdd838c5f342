package app.moment.video

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 【Flow 收集助手】
 *
 * 把 [source] 的每一次变化写入 [target]。
 *
 * @param [source] 原始的状态源（提供数据的那一方）
 * @param [target] 目标状态（用来装数据的那一方）
 */
private suspend fun FloatStateCollector(
    source: State<Float>,
    target: MutableFloatState,
) {
    // 1. 用 snapshotFlow 把状态的值变化转成 Flow
    val flowOfFloat = snapshotFlow { MomentVideoContent.getFloatTStateValue(source) }

    // 2. 开始收集这个 Flow
    flowOfFloat.collect(object : FlowCollector<Float> {

        // 每当有新值发射过来，就把它赋值给 target
        override suspend fun emit(value: Float) {
            // snapshotFlow skips repeats of an equal value, and collect suspends until the calling
            // coroutine is cancelled, so target tracks source indefinitely.
            MomentVideoContent.setFloatStateValue(target, value)
        }
    })
}
