/*
 * Measures and places children through a ConstraintLayout Measurer using a fixed constraint set.
 * Each measure pass reads isExpanded and layoutState, so a change to either, such as a
 * ToggleAction flip, makes the layout measure again.
 */
package app.moment.video

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class LayoutMeasurePolicy(
    private val isExpanded: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val layoutState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states subscribes this measure pass to their changes
        isExpanded.value
        // Solves the constraint set against the incoming constraints and returns the overall size.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        layoutState.value
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // Places the children at the positions solved by the performMeasure call above, so
            // measuring must come first.
            with(measurer) { performLayout(measurables) }
        }
    }
}
