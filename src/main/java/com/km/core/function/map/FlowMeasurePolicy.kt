/*
 * Measure policy that hands its children to the Measurer, which measures them against the incoming
 * constraints with the given constraint set and id and later places them. Reading both observed
 * states around the measurement means a change to either one runs measuring again.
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

internal class FlowMeasurePolicy(
    private val observedStateBefore: MutableState<Any?>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val measureId: Int,
    private val observedStateAfter: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(list: List<Measurable>, constraint: Constraints): MeasureResult {
        // Read only so that measuring observes this state
        observedStateBefore.value
        // The layout's width and height come straight from this result, with no coercion to
        // constraint here.
        val layoutSize = config.performMeasure(constraint, layoutDirection, constraintSet, list, measureId)
        observedStateAfter.value
        // Placement reuses the same measurables list that was passed to config.performMeasure.
        return layout(
            layoutSize.width,
            layoutSize.height
        ) { config.performLayout(this, list) }
    }
}
