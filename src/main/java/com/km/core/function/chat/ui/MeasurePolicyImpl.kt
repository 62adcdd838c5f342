/*
 * Measure policy for a constraint-based layout. It runs the Measurer's measure pass against the
 * given constraint set, sizes the layout to the returned width and height, and hands placement to
 * ItemPlacementLambda. Two boolean states are read during measurement, so a change to either one
 * triggers measurement again.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class MeasurePolicyImpl(
    private val visibleState: MutableState<Boolean>,
    private val style: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val variant: Int,
    private val flagState: MutableState<Boolean>,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes
        visibleState.value
        // variant is passed to performMeasure in its optimization-level slot, and the resulting
        // size becomes this layout's width and height.
        val size = style.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            variant,
        )
        // Read after measuring but still inside measure, so changes to flagState also trigger
        // measurement again.
        flagState.value
        // Placement has to follow this measure pass, because ItemPlacementLambda uses the same
        // Measurer and measurables and depends on this pass's results.
        return layout(
            size.width, size.height,
            placementBlock = ItemPlacementLambda(style, measurables),
        )
    }

}
