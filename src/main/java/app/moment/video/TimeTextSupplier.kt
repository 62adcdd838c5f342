/*
 * Returns width × sliderTime, truncated, while playing or buffering (200 × 0.333 gives 66);
 * otherwise it returns height as set by the seek listeners.
 */
package app.moment.video

import androidx.compose.runtime.MutableFloatState

/**
 * 时间标签显示的当前秒数
 */
class TimeTextSupplier(private val videoState: MomentVideoContent.VideoState, private val sliderTime: MutableFloatState) : () -> Int {

    override fun invoke(): Int {
        return if (videoState.isPlaying || videoState.isBuffering) (videoState.width *  MomentVideoContent.getFloatStateValue(sliderTime)).toInt() else videoState.height
    }
}
