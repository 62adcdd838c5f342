/*
 * Handles slider changes by storing the fraction and seeking to width × fraction × 1000 ms; width
 * 90 at 0.5 seeks to 45000.
 */
package app.moment.video

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.math.ceil

class SeekChangedListener(private val follow: ExoPlayer, private val videoState: MomentVideoContent.VideoState, private val sliderTime: MutableFloatState) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        MomentVideoContent.setFloatStateValue(sliderTime, progress)
        // Height gets rounded-up seconds because TimeTextSupplier shows it when idle: 90 at 0.51
        // gives 46.
        if (!follow.isPlaying) {
            // 如果是不播放状态，则更新height
            videoState.height = ceil(videoState.width * progress).toInt()
        }
        follow.seekTo((videoState.width * progress * 1000).toLong())
    }
}
