package com.km.core.function.relationship

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Identical to ChildrenMeasurePolicyTwo apart from the placement class it returns.
 */
class ChildrenMeasurePolicy(
    private val stateOne: MutableState<*>,
    private val config: Measurer,
    private val constraintState: ConstraintSetForInlineDsl,
    private val styleIndex: Int,
    private val stateTwo: MutableState<*>,
) : MeasurePolicy {
    override fun g(
        measureScope: MeasureScope,
        list: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes
        stateOne.value
        // styleIndex and constraintState go to config.i unchanged. The returned size supplies both
        // width and height below.
        val size = config.i(constraints, measureScope.layoutDirection, constraintState, list, styleIndex)
        stateTwo.value
        // Placement is deferred to ChildPlacementLambda, which captures this call's list.
        return MeasureScope.e0(
            measureScope,
            IntSize.g(size),
            IntSize.f(size),
            null,
            ChildPlacementLambda(config, list),
            4,
            null
        )
    }
}
