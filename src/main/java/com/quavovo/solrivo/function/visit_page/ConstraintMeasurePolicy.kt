/*
 * Measures a constraint layout by passing the stored constraint set and flags to the Measurer,
 * then places the children through PlaceChildrenLambda with the same measurables. It reads
 * measureTrigger before measuring and placeTrigger after, so a write to either state makes Compose
 * run this measure again.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

// 自定义测量策略
internal class ConstraintMeasurePolicy(
    private val measureTrigger: MutableState<Unit>,
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val state: ConstraintSetForInlineDsl,
    private val flags: Int,
    private val placeTrigger: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read only to register the dependency; the value is unused.
        measureTrigger.value
        val layoutSize = measurer.performMeasure(
            constraints, layoutDirection, state, measurables, flags
        )
        placeTrigger.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = PlaceChildrenLambda(measurer, measurables)
        )
    }
}
