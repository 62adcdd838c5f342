/*
 * Same measure flow as ConstraintMeasurePolicy: the state reads subscribe this pass to content and
 * remeasure signals. The Measurer solves the constraint set to get the layout size. performLayout
 * then places the children in the placement block.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

internal class ContentMeasurePolicy(
  private val contentState: MutableState<*>,
  private val measurer: Measurer,
  private val constraintSet: ConstraintSetForInlineDsl,
  private val optimizationLevel: Int,
  private val remeasureState: MutableState<*>
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // Reading both states ties this measure pass to their changes
    contentState.value
    // Measuring has to come before placing, because performLayout uses the positions computed by
    // performMeasure.
    val size = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
    remeasureState.value
    return layout(size.width, size.height) {
      with(measurer) { performLayout(measurables) }
    }
  }
}
