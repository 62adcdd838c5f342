/*
 * While playing, stores the playback position in whole seconds into videoState.height every 200
 * ms; the loop ends only when its coroutine is cancelled.
 */
package app.moment.video

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import kotlin.math.ceil

internal class PositionUpdater(
    private val videoState: MomentVideoContent.VideoState,
    private val player: ExoPlayer
) {
    suspend fun onPlayingChanged(playing: Boolean) {
        if (!playing) {
            return
        }

        // Poll the playback position in whole seconds while playing
        while (true) {
            // For example, 1,200 ms rounds up to 2.
            val position = ceil(player.currentPosition / 1_000f).toInt()
            videoState.height = position
            delay(200)
        }
    }
}
