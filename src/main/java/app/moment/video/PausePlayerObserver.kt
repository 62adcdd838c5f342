/*
 * Pauses the player whenever the observed lifecycle reaches onPause; it acts only once added to a
 * lifecycle.
 */
package app.moment.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class PausePlayerObserver(private val videoPlayer: ExoPlayer) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        videoPlayer.pause()
    }
}
