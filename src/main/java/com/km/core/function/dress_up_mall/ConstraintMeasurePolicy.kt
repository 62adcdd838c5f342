/*
 * Measures and places the children of a constraint layout through a Measurer. Each measure pass
 * reads the two Boolean states, so a change to either re-runs measurement. It asks the Measurer to
 * solve the constraint set for the incoming constraints, then sizes the layout to the result and
 * lets the Measurer position the children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintMeasurePolicy(
    private val effectState: MutableState<Boolean>,
    private val style: Measurer,
    private val constraintsState: ConstraintSetForInlineDsl,
    private val flowId: Int,
    private val updateState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reads only subscribe the measure pass to these states.
        effectState.value
        val layoutResult = style.performMeasure(constraints, layoutDirection, constraintsState, measurables, flowId)
        updateState.value

        return layout(
            width = layoutResult.width,
            height = layoutResult.height
        ) {
            // Placement uses the Measurer's solution from performMeasure above, so it must run on
            // the same measurables after that call.
            with(style) { performLayout(measurables) }
        }
    }
}
