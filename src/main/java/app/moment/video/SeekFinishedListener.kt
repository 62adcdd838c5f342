/*
 * Does the same work as SeekChangedListener after first clearing playWhenReady: it stores the
 * fraction, updates the idle seconds in height and seeks in milliseconds.
 */
package app.moment.video

import androidx.compose.runtime.MutableFloatState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.math.ceil

class SeekFinishedListener(private val videoState: MomentVideoContent.VideoState, private val follow: ExoPlayer,private val sliderTime: MutableFloatState) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        // This is set to false here, while SeekStartedListener sets it to true.
        videoState.playWhenReady = false

        MomentVideoContent.setFloatStateValue(sliderTime, progress)
        if (!follow.isPlaying) {
            // 如果是不播放状态，则更新height
            videoState.height = ceil(videoState.width * progress).toInt()
        }
        follow.seekTo((videoState.width * progress * 1000).toLong())
    }
}
