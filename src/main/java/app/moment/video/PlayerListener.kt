/*
 * Copies player callbacks into the video state: the buffering flag and duration from E,
 * playWhenReady from j0 into isPrepared, and the playing flag from n0 into isEnded.
 */
package app.moment.video

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlin.math.ceil

class PlayerListener internal constructor(
    private val videoState: MomentVideoContent.VideoState,
    private val player: ExoPlayer
) : Player.Listener {
    override fun E(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> {
                videoState.isBuffering = true
            }

            Player.STATE_READY -> {
                videoState.isBuffering = false
                // Duration in whole seconds, rounded up, so 61,200 ms gives 62.
                val max = ceil(player.duration / 1_000f).toInt()
                videoState.width = max
            }
        }
    }

    override fun j0(playWhenReady: Boolean, reason: Int) {
        videoState.isPrepared = playWhenReady
    }

    override fun n0(isPlaying: Boolean) {
        videoState.isEnded = isPlaying
    }
}
