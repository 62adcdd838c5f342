/*
 * Measures a constraint layout by delegating to the Measurer. It then places the children through
 * a PlacementBlock that reuses the same Measurer and measurables.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * 约束布局的测量策略：读取两个状态以订阅重组，测量后交给 [PlacementBlock] 摆放子项。
 */
internal class MeasurePolicyImpl(
    private val loadingState: MutableState<*>,
    private val style: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val version: Int,
    private val refreshState: MutableState<*>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Reading these state values inside measure subscribes the measurement to them, so a
        // change to either one triggers a new measure. The values themselves are never used.
        loadingState.value
        val it = style.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, version
        )
        // Read after measuring, for the same reason as loadingState.
        refreshState.value
        // The reported size is the width and height that performMeasure computed, and no alignment
        // lines are provided.
        return layout(it.width, it.height, emptyMap(), PlacementBlock(style, measurables))
    }
}
