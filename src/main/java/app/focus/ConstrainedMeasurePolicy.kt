package app.focus

import a2.MutableState
import d4.Constraints
import g4.ConstraintSetForInlineDsl
import g4.Measurer
import i3.Measurable
import i3.MeasurePolicy
import i3.MeasureResult
import i3.MeasureScope

/**
 * Holds no state of its own; both MutableState values are read only so that flipping either one
 * runs this measure pass again.
 */
class ConstrainedMeasurePolicy(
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
      // Placement happens in the layout block, after performMeasure has already sized the
      // children.
      with(measurer) { performLayout(measurables) }
    }
  }
}
