/*
 * Effect disposal result that detaches the given listener from the player, so it stops receiving
 * player callbacks.
 */
package app.moment.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ListenerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
