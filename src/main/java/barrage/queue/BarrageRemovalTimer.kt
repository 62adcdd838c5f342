/*
 * Waits for the entry's showDuration in seconds, then starts the slide-out by setting
 * FULLY_DISPLAYED and targeting minus the recorded width.
 */
package barrage.queue

import barrage.state.BarrageAnimState
import barrage.state.BarrageUiState
import kotlinx.coroutines.delay

internal class BarrageRemovalTimer(
    private val barrageUiState: BarrageUiState
) {
    suspend fun run() {
        // This requires enterRoom to be non-null; a showDuration of 3 waits 3000 ms.
        val showDuration = barrageUiState.enterRoom!!.showDuration
        delay(showDuration * 1000L)
        barrageUiState.exeAnimate = BarrageAnimState.FULLY_DISPLAYED
        barrageUiState.offsetX.value = -barrageUiState.width
    }
}
