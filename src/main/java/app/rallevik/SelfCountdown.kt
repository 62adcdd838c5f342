/*
 * PkMatchState holding myHeadUrl and a countdown in Compose int state; runCountdown lowers it by
 * one per second, and remaining reads the current value.
 */
package app.rallevik

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.delay

class SelfCountdown(
    val myHeadUrl: String,
    initialCountdown: Int,
) : PkMatchState {
    private val countdown: MutableIntState = mutableIntStateOf(initialCountdown)

    val remaining: Int get() = countdown.intValue

    // Counts down once per second until zero.
    suspend fun runCountdown() {
        while (countdown.intValue > 0) {
            delay(1000)
            countdown.intValue -= 1
        }
    }
}
