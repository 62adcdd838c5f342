/*
 * Placement block for a layout: when invoked, it passes the placement scope and its measurables to
 * the ConstraintLayout Measurer, which places them.
 */
package com.km.core.function.family.home

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MemberListApplier(
    val measurer: Measurer,
    private val list:List<Measurable>
):Function1<Placeable.PlacementScope,Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope,list)
    }


}
