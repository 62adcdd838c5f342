/*
 * Measure policy that leaves all child sizing to a Measurer, reports the size it returns as this
 * layout's size, and places children through ChildPlacementLambdaTwo with the same Measurer and
 * list.
 */
package com.km.core.function.relationship

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

internal class ChildrenMeasurePolicyTwo(
    private val stateOne: MutableState<*>,
    private val config: Measurer,
    private val constraintState: ConstraintSetForInlineDsl,
    private val styleIndex: Int,
    private val stateTwo: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measurement to their changes
        stateOne.value
        // The incoming constraints, layout direction, constraint set, children and styleIndex all
        // go to performMeasure; its result supplies both width and height.
        val size = config.performMeasure(constraints, layoutDirection, constraintState, list, styleIndex)
        // Read after measuring, so a change to stateTwo also causes a remeasure.
        stateTwo.value
        // Placement reuses the same list, so the children placed are exactly the ones just
        // measured.
        return layout(size.width, size.height, placementBlock = ChildPlacementLambdaTwo(config, list))
    }
}
