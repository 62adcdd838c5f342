/*
 * Candidate user with a head image and a countdown held in Compose int state, so composables
 * reading remaining recompose on each tick; it starts at 60 unless given.
 */
package app.rallevik

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.delay

class CandidateCountdown(
    val userId: Int,
    val headUrl: String,
    initialCountdown: Int = 60,
) {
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
