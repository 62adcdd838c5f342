/*
 * Placement step for a constraint layout: within the placement scope, it has the Measurer place
 * the measurables using the results of the measure pass that ran before it.
 */
package com.km.core.function.chat.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ItemPlacementLambda(
    private val style: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(it: Placeable.PlacementScope) = with(style) { it.performLayout(measurables) }

}
