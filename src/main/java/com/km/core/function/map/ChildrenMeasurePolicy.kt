/*
 * Serves as the measure policy of a constraint layout: each pass reads two states, has the
 * Measurer size the children against the held constraint set and flags, and reports that size
 * while placement goes back to the same Measurer.
 */
package com.km.core.function.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Measures through config.performMeasure with the held constraintSet and flags, then places through config.performLayout on
 * the same list.
 */
class ChildrenMeasurePolicy(
    private val stateA: MutableState<*>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val measureFlags: Int,
    private val stateB: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read and discarded; a state read inside measure makes a later write to stateA remeasure
        // this layout.
        stateA.value
        val size = config.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            list,
            measureFlags,
        )
        // Same for stateB, read after measuring and before the layout result is built.
        stateB.value
        return layout(size.width, size.height) { config.performLayout(this, list) }
    }
}
