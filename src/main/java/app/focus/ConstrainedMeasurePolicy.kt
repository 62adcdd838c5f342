/*
 * Measure policy for a ConstraintLayout. The Measurer solves the inline constraint set for the
 * incoming constraints, layout direction and optimization level. The layout takes the solved width
 * and height, and children are placed from that same solution.
 */
package app.focus

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

internal class ConstrainedMeasurePolicy(
  private val contentState: MutableState<Boolean>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureState: MutableState<Boolean>,
) :
  MeasurePolicy {

  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // Read both states so that changes to them trigger a new measure pass
    contentState.value
    // This must run before layout(), because the returned size sets the layout's own width and
    // height.
    val size =
      measurer.performMeasure(
        constraints,
        layoutDirection,
        constraintSet,
        measurables,
        optimizationLevel,
      )
    remeasureState.value
    return layout(
      size.width,
      size.height,
    ) {
      // performLayout places children at the positions computed by the preceding performMeasure,
      // so measuring must come first.
      with(measurer) { performLayout(measurables) }
    }
  }
}
