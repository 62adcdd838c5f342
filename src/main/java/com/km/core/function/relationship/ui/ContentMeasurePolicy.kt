package com.km.core.function.relationship.ui

import a2.MutableState
import d4.Constraints
import g4.p_2
import g4.z_2
import i3.Measurable
import i3.MeasurePolicy
import i3.MeasureResult
import i3.MeasureScope

class ContentMeasurePolicy(
  private val contentState: MutableState<*>,
  private val measurer: z_2,
  private val constraintSet: p_2,
  private val optimizationLevel: Int,
  private val remeasureState: MutableState<*>
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // Reading both states ties this measure pass to their changes
    contentState.value
    val size = measurer.i(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
    remeasureState.value
    return layout(size.width, size.height) {
      measurer.h(this, measurables)
    }
  }
}
