package app.comment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Sizes the layout from config using the incoming constraints, then hands placement back to config
 * with the same measurables list.
 */
internal class ConstraintMeasurePolicy(
    private val heightState: MutableState<Int?>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val flags: Int,
    private val lastState: MutableState<Int>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading the states subscribes this measure pass to their changes.
        heightState.value
        // The size depends on constraints, layout direction, constraint set, measurables and
        // flags; its width and height are the two dimensions.
        val size = config.performMeasure(constraints, layoutDirection, constraintSet, measurables, flags)
        lastState.value
        return layout(size.width, size.height) {
            with(config) { performLayout(measurables) }
        }
    }
}
