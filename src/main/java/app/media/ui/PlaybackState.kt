/*
 * Holds Compose-observable playback settings that the SVGA composables read when they update their
 * views.
 */
package app.media.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

@Stable
public class PlaybackState {
	/**
	 * Starts true, so a new state asks the view to play.
	 */
	private val playing: MutableState<Boolean> = mutableStateOf(true)
	private val loopCount: MutableIntState = mutableIntStateOf(0)

	public val isPlaying: Boolean
		get() = playing.value

	/**
	 * Writing this re-runs any AndroidView update block that read it.
	 */
	public var loops: Int
		get() = loopCount.intValue
		set(value) {
			loopCount.intValue = value
		}
}
