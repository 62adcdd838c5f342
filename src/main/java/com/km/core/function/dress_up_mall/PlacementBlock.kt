/*
 * Wraps a ConstraintLayout Measurer as the placement lambda for layout(). TabRowMeasurePolicy
 * builds it right after performMeasure, and invoking it places those same measurables through
 * performLayout.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** 安排约束布局子项放置。 */
internal class PlacementBlock(
    val config: Measurer,
    val items: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    fun placeChildren(builder: Placeable.PlacementScope) {
        with(config) { builder.performLayout(items) }
    }

    override fun invoke(builder: Placeable.PlacementScope) =
        placeChildren(builder).run { }
}
