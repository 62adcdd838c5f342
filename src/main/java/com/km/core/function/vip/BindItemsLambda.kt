/*
 * A placement step as a function object: invoking it has the measurer position the stored
 * measurables.
 */
package com.km.core.function.vip

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class BindItemsLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    fun bindItem(placementScope: Placeable.PlacementScope) {
        // performLayout is a PlacementScope extension declared inside Measurer, so it resolves
        // only within with(measurer).
        with(measurer) {
            placementScope.performLayout(measurables)
        }
    }

    override fun invoke(
        placementScope: Placeable.PlacementScope
    ) {
        bindItem(placementScope)
    }
}
