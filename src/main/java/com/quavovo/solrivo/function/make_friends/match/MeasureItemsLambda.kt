package com.quavovo.solrivo.function.make_friends.match

import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable

internal class MeasureItemsLambda(
    private val layoutSet: Measurer,
    private val items: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Invoked later with the builder; the items captured at measure time are handed to
     * layoutSet.performLayout unchanged.
     */
    override fun invoke(builder: Placeable.PlacementScope) {
        applyItem(builder)
    }

    private fun applyItem(builder: Placeable.PlacementScope) {
        with(layoutSet) {
            builder.performLayout(items)
        }
    }
}
