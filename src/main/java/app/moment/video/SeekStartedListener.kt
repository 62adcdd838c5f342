/*
 * Sets playWhenReady to true and records the starting fraction in sliderTime; it does not seek the
 * player.
 */
package app.moment.video

import androidx.compose.runtime.MutableFloatState

class SeekStartedListener(private val videoState: MomentVideoContent.VideoState,private val sliderTime: MutableFloatState) : (Float) -> Unit {

    override fun invoke(progress: Float) {
        videoState.playWhenReady = true

        MomentVideoContent.setFloatStateValue(sliderTime, progress)
    }
}
