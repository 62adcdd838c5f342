/*
 * Helpers that turn PK state changes into Compose MutableState flags and run exit animations.
 * Suspend watchers observe a PrileTecState through snapshotFlow and only ever set a visibility
 * flag true, never false. The punish-stage collector does the same for a dialog flag, which
 * DialogDismissEffect sets back to false on dispose. Go-ahead results raise the matching side's
 * flag, and three parallel 800 ms tweens move, fade and shrink a view.
 */
package app.priletec

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntOffset
import app.live.pk.PrileTecState
import app.live.pk.PkGoAhead
import app.live.pk.PkPhase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object PrileTecPanel {
    private fun isPkStage(state: PrileTecState): Boolean = state.stage == PkPhase.PkStage

    private fun isReady(state: PrileTecState): Boolean = state.isCompetitorConnected

    private suspend fun watchPkStage(state: PrileTecState, delayedVisible: androidx.compose.runtime.MutableState<Boolean>) {
        // Only later stage changes count, not the value current when watching starts.
        snapshotFlow { isPkStage(state) }
            .drop(1)
            .collect { isPkStage ->
                if (isPkStage) {
                    // snapshotFlow emits only when the value differs from the last one, so this
                    // runs once per entry into PkStage.
                    delayedVisible.value = true
                }
            }
    }

    private suspend fun watchReady(state: PrileTecState, delayedVisible: androidx.compose.runtime.MutableState<Boolean>) {
        snapshotFlow { isReady(state) }
            .collect { isReady ->
                if (isReady) {
                    delayedVisible.value = true
                    // Clearing the flag consumes the connection signal, so a later true is a
                    // change, not a repeat.
                    state.isCompetitorConnected = false
                }
            }
    }

    /**
     * Maps each phase to whether it is PunishStage; for example, PkStage then PunishStage yields
     * false then true.
     */
    fun punishStageFlow(stages: Flow<PkPhase>): Flow<Boolean> =
        stages.map { it == PkPhase.PunishStage }

    private suspend fun collectPunishStage(stages: Flow<PkPhase>, dialogShown: androidx.compose.runtime.MutableState<Boolean>) {
        punishStageFlow(stages)
            .collect { show ->
                if (show) {
                    // Only ever sets true; DialogDismissEffect resets the flag on dispose.
                    dialogShown.value = true
                }
            }
    }

    private suspend fun handleGoAhead(goAhead: PkGoAhead, hostResult: androidx.compose.runtime.MutableState<Boolean>, competitorResult: androidx.compose.runtime.MutableState<Boolean>) {
        when (goAhead) {
            // Each case raises only its own side's flag and never clears the other.
            PkGoAhead.HostGoAhead -> hostResult.value = true
            PkGoAhead.CompetitorGoAhead -> competitorResult.value = true
        }
    }

    /**
     * Launches three sibling coroutines, so the move, the fade to 0 and the shrink to 0 run
     * together over 800 ms; the function returns without waiting for them.
     */
    private fun CoroutineScope.runPkAnimations(offset: Animatable<IntOffset, AnimationVector2D>, target: IntOffset, alpha: Animatable<Float, AnimationVector1D>, scale: Animatable<Float, AnimationVector1D>) {
        launch { offset.animateTo(target, animationSpec = tween(durationMillis = 800)) }
        launch { alpha.animateTo(0f, animationSpec = tween(durationMillis = 800)) }
        launch { scale.animateTo(0f, animationSpec = tween(durationMillis = 800)) }
    }

    /**
     * On dispose, sets the dialog flag back to false, undoing collectPunishStage's true.
     */
    private class DialogDismissEffect(private val dialogShown: androidx.compose.runtime.MutableState<Boolean>) : DisposableEffectResult {
        override fun dispose() {
            dialogShown.value = false
        }
    }

}
