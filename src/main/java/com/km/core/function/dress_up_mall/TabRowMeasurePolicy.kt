/*
 * Measures a constraint-based row by delegating to a Measurer. It then returns a layout whose
 * placement step is a PlacementBlock over the same measurables.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/** 约束布局的测量策略。 */
internal class TabRowMeasurePolicy(
    val first: MutableState<*>,
    val config: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val second: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading first and second inside measure subscribes this layout to both states, so a
        // change to either reruns measurement; the values themselves are not used.
        first.value
        val size = config.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        second.value
        return layout(size.width, size.height, placementBlock = PlacementBlock(config, measurables))
    }
}
