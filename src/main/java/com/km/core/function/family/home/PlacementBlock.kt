/*
 * Runs during the placement step of a layout and hands the placement scope and the measurables to
 * Measurer.performLayout. The measurables must be the same list that was measured.
 */
package com.km.core.function.family.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * 在摆放阶段按测量结果放置子项。
 */
internal class PlacementBlock(
    private val style: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(it: Placeable.PlacementScope) {
        placeChildren(it)
    }

    private fun placeChildren(it: Placeable.PlacementScope) {
        style.performLayout(
            it, measurables
        )
    }
}
