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

/**
 * Measures through config.i with the held constraintSet and flags, then places through config.h on
 * the same list.
 */
class ChildrenMeasurePolicy(
    private val stateA: MutableState<*>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val measureFlags: Int,
    private val stateB: MutableState<*>,
) : MeasurePolicy {
    override fun g(
        scope: MeasureScope,
        list: List<Measurable>,
        constraints: Long,
    ): MeasureResult {
        // The read result is not used. stateA is read before measuring and stateB after.
        stateA.value
        val size = config.i(
            constraints,
            scope.layoutDirection,
            constraintSet,
            list,
            measureFlags,
        )
        stateB.value
        // Both sizes passed on come from the single size returned by config.i.
        return MeasureScope.e0(
            scope,
            IntSize.g(size),
            IntSize.f(size),
            null,
            { placementScope: Placeable.a_2 -> config.h(placementScope, list) },
            4,
            null,
        )
    }
}
