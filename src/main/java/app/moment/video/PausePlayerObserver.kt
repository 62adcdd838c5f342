package app.moment.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import f6.v_2

/**
 * Pauses the player whenever the lifecycle owner is paused.
 */
class PausePlayerObserver(private val videoPlayer: v_2) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        videoPlayer.pause()
    }
}
