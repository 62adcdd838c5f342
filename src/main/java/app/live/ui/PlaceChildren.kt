/*
 * Placement block that puts the children at the positions computed by the Measurer. The with block
 * brings performLayout into scope as an extension on the placement scope, and it relies on
 * performMeasure having run earlier on the same Measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class PlaceChildren(
    private val layoutScope: Measurer,
    private val children: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        with(layoutScope) {
            p1.performLayout(children)
        }
    }
}
