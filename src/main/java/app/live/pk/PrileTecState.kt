/*
 * Holds observable Compose state for one PK session, so composables that read it recompose on
 * change. It also carries a shared flow of lead-change events.
 */
package app.live.pk

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.MutableSharedFlow

class PrileTecState(
    hostState: PrileTecTeam,
    competitorInfo: PrileTecTeam,
    stage: PkPhase,
    remainingSeconds: Int,
    totalSeconds: Int,
    private val initiator: Boolean,
    mode: PkMode
) {
    /**
     * Declared val, so the host team object is never replaced; only its own fields change.
     */
    val hostState by mutableStateOf(hostState)
    var competitorInfo by mutableStateOf(competitorInfo)
    var totalSeconds by mutableIntStateOf(totalSeconds)
    var stage by mutableStateOf(stage)
    var remainingSeconds by mutableIntStateOf(remainingSeconds)
    var mode by mutableStateOf(mode)
    var isCompetitorConnected by mutableStateOf(false)


    /**
     * With no replay, events emitted while nothing collects are lost.
     */
    val events = MutableSharedFlow<PkGoAhead>()

    val isInitiator: Boolean
        get() = initiator

    val countdownSeconds: Int
        get() {
            if (stage != PkPhase.PkStage) return 0
            // Example: total 180 and remaining 30 give 150; remaining above total gives 0.
            return (totalSeconds - remainingSeconds).coerceAtLeast(0) // 已用秒数
        }
}
