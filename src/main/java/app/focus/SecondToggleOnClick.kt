/*
 * Flips remeasureState so that each call changes the value and invalidates its readers, then marks
 * the constraint set as known dirty.
 */
package app.focus

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class SecondToggleOnClick(
  private val remeasureState: MutableState<Boolean>,
  private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
  override fun invoke() {
    remeasureState.value = !remeasureState.value
    constraintSet.knownDirty = true
  }
}
