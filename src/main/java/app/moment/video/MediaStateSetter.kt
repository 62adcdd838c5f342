/*
 * Makes the player start playback as soon as it is ready.
 */
package app.moment.video

import androidx.media3.exoplayer.ExoPlayer

internal class MediaStateSetter(
    private val player: ExoPlayer
) {
    fun run() {
        player.playWhenReady = true
    }
}
