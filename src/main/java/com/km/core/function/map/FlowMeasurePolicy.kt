package com.km.core.function.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

internal class FlowMeasurePolicy(
    private val observedStateBefore: MutableState<Any?>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val measureId: Int,
    private val observedStateAfter: MutableState<Any?>
) : MeasurePolicy {
    override fun g(scope: MeasureScope, list: List<Measurable>, constraint: Long): MeasureResult {
        // Read only so that measuring observes this state
        observedStateBefore.value
        val layoutSize = config.i(constraint, scope.layoutDirection, constraintSet, list, measureId)
        // Read again after measuring so this state is observed too; the value is discarded.
        observedStateAfter.value
        // Placement reuses the same measurables list that was passed to config.i.
        return scope.e0(
            IntSize.g(layoutSize),
            IntSize.f(layoutSize),
            null,
            { placementScope: Placeable.a_2 -> config.h(placementScope, list) },
            4,
            null
        )
    }
}
