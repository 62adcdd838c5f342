/*
 * Measures and places the search card's children through a ConstraintLayout Measurer. measure
 * reads widthState and asks the Measurer for a size from the incoming constraints, the constraint
 * set and the children. It then reads heightState and reports that size. Placement is left to
 * PlaceContentBlock, which has the same Measurer lay out the children it has just measured.
 * Measurement must therefore come before placement on that Measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class FriendSearchMeasurePolicy(
    private val widthState: MutableState<Unit>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val layoutFlags: Int,
    private val heightState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Reading the states makes this measurement observe them
        widthState.value
        // The width and height returned here are what the solver settled on within the given
        // constraints; layoutFlags is passed through unchanged.
        val packedSize = config.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            layoutFlags
        )
        heightState.value
        return layout(
            packedSize.width,
            packedSize.height,
            placementBlock = PlaceContentBlock(config, measurables)
        )
    }

    /**
     * Keeps the Measurer and child list from measure so that placement uses the result computed
     * there.
     */
    internal class PlaceContentBlock(
        private val config: Measurer,
        private val measurables: List<Measurable>
    ) : (Placeable.PlacementScope) -> Unit {
        override fun invoke(scope: Placeable.PlacementScope) {
            placeContent(scope)
        }

        fun placeContent(scope: Placeable.PlacementScope) {
            with(config) { scope.performLayout(measurables) }
        }
    }
}
