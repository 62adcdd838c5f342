/*
 * Placement block that lets the captured Measurer position the captured measurables by calling its
 * performLayout extension within the placement scope.
 */
package com.km.core.function.relationship

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

internal class ChildPlacementLambda(
    private val config: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(config) { scope.performLayout(measurables) }
    }
}
