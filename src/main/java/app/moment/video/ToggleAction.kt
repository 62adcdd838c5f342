/*
 * Flips the expanded flag and marks the inline constraint set dirty, so the constraint layout
 * re-evaluates it.
 */
package app.moment.video

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleAction(
    private val isExpanded: MutableState<Boolean>,
    private val constraintState: ConstraintSetForInlineDsl
) {
    operator fun invoke() {
        isExpanded.value = !isExpanded.value
        constraintState.knownDirty = true
    }
}
