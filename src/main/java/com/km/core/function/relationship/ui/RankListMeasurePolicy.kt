/*
 * Measure policy for the rank card's constraint layout. It passes the constraints, layout
 * direction, constraint set, measurables and spacing to the Measurer and reports the resulting
 * width and height. It then places the children with a PlaceChildrenBlock built from the same
 * Measurer and measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * Measures the rank card children through the constraint layout measurer.
 */
internal class RankListMeasurePolicy(
    private val state: MutableState<Unit>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val spacing: Int,
    private val lastState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes.
        state.value
        val result = config.performMeasure(constraints, layoutDirection, constraintSet, measurables, spacing)
        // If this is the same Boolean state that ToggleAction flips, each toggle makes this
        // measurement run again.
        lastState.value
        return layout(result.width, result.height, placementBlock = PlaceChildrenBlock(config, measurables))
    }
}
