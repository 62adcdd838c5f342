/*
 * Measures the constraint layout's children through the Measurer, using the given constraint set
 * and optimization level. It then sizes the layout to the result and places the children with
 * PlaceChildren using that same Measurer. Two states are read inside measure purely so that a
 * write to either one, from a content recomposition or from a toggle, schedules a new measure
 * pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FlowMeasurePolicy(
    private val layoutDirectionState: MutableState<Unit>,
    private val constraintScope: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val measureState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // 读取状态，使其变化时重新测量
        layoutDirectionState.value
        // The Measurer solves the constraint set against the incoming constraints and layout
        // direction. Placement later reuses the Measurer's results, so this call must come before
        // layout placement.
        val size = constraintScope.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel,
        )
        // Read for the same reason as the state above: only the read matters, so flipping this
        // Boolean forces another measure pass.
        measureState.value
        return layout(
            size.width,
            size.height,
            placementBlock = PlaceChildren(constraintScope, measurables),
        )
    }
}
