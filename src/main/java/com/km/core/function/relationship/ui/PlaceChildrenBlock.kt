/*
 * Placement block passed to layout(): when it runs, it calls the Measurer's performLayout with the
 * measurables captured at measure time, so the children are placed by the same Measurer that
 * measured them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Places the measured children of the rank card layout.
 */
internal class PlaceChildrenBlock(
    private val config: Measurer,
    private val list: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(config) { placementScope.performLayout(list) }
    }
}
