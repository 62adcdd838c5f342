/*
 * Flips the expanded flag on each call and marks the constraint set as dirty, so the layout
 * recomputes its constraints for the new state.
 */
package app.comment.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleExpanded(
    private val expandedState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override operator fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.knownDirty = true
    }
}
