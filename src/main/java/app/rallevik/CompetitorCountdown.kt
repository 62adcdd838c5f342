/*
 * PkMatchState for an opponent, tagged Match or Invite, whose countdown lives in Compose int state
 * read through remaining.
 */
package app.rallevik

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.delay

class CompetitorCountdown(
    val type: RalleVikType,
    val competitorHeadUrl: String,
    val competitorId: Int,
    initialCountdown: Int,
) : PkMatchState {
    private val countdown: MutableIntState = mutableIntStateOf(initialCountdown)

    val remaining: Int get() = countdown.intValue

    // Counts down once per second until zero.
    suspend fun runCountdown() {
        // Starting at 0 or below returns at once; a start of 3 ends after three delays.
        while (countdown.intValue > 0) {
            delay(1000)
            countdown.intValue -= 1
        }
    }
}
