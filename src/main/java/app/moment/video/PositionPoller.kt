/*
 * Starts a position polling loop whenever videoState.isEnded becomes true; collectLatest cancels
 * the running loop as soon as that flag changes.
 */
package app.moment.video

import androidx.compose.runtime.snapshotFlow
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.collectLatest

internal class PositionPoller(
    private val videoState: MomentVideoContent.VideoState,
    private val player: ExoPlayer
) {
    suspend fun run() {
        val playingFlow = snapshotFlow { isPlaying() }
        playingFlow.collectLatest(PositionUpdater(videoState, player)::onPlayingChanged)
    }

    private fun isPlaying(): Boolean = videoState.isEnded
}
