/*
 * Turns the isPlayWhenReady flag into a snapshot flow and reacts to each emitted value, so the
 * calling coroutine stays suspended here until it is cancelled.
 */
package app.moment.video

import androidx.compose.runtime.snapshotFlow
import app.moment.video.MomentVideoContent.VideoState
import app.ui.VibrationHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听 [VideoState.isPlayWhenReady]，
 * 每当收到的值为 true 时调用一次 [VibrationHelper.vibrate2]。
 */
private suspend fun TimerResetLoop(state: VideoState) {
    // 1. 监听视频状态的变化
    val states = snapshotFlow { state.isPlayWhenReady }
    // snapshotFlow emits the current value at once and then only on change, so starting while
    // already true vibrates immediately, and a false-to-true switch is needed for each later
    // vibration.
    states.collect(object : FlowCollector<Boolean> {

        // 每次状态变化，emit 就会被调用
        override suspend fun emit(value: Boolean) {
            // 只在值为 true 时触发
            if (value) {
                VibrationHelper.vibrate2()
            }
        }
    })
}
