/*
 * Negating the value guarantees a change on every call, which invalidates any measure pass that
 * reads remeasureState; knownDirty flags the constraint set as well.
 */
package app.focus

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleOnClick(
  private val remeasureState: MutableState<Boolean>,
  private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
  override fun invoke() {
    remeasureState.value = !remeasureState.value
    constraintSet.knownDirty = true
  }
}
