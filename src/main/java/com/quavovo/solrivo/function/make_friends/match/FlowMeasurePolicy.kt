package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

internal class FlowMeasurePolicy(
    private val valueState: MutableState<*>,
    private val layoutSet: Measurer,
    private val measureOptions: ConstraintSetForInlineDsl,
    private val spacing: Int,
    private val flowState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the states so that measuring is redone when they change
        valueState.value
        // Computed once per pass; the same size feeds both width and height below.
        val size = layoutSet.performMeasure(
            constraints,
            layoutDirection,
            measureOptions,
            list,
            spacing
        )
        // This second read comes after layoutSet.performMeasure, so a change to flowState during that call is
        // also tracked.
        flowState.value
        return layout(
            size.width,
            size.height,
            placementBlock = MeasureItemsLambda(layoutSet, list)
        )
    }
}
