/*
 * Places the children by running the Measurer's performLayout, an extension on the placement
 * scope, over the same measurables that ConstraintMeasurePolicy just measured.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

internal class PlaceChildrenLambda(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(
        p: Placeable.PlacementScope) {
        with(this.measurer) {
            p.performLayout(this@PlaceChildrenLambda.measurables)
        }
    }

}
