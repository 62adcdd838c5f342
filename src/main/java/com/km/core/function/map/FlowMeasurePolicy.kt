package com.km.core.function.map

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2
import i3.y0_2

internal class FlowMeasurePolicy(
    private val observedStateBefore: s1_2<Any?>,
    private val config: z_2,
    private val constraintSet: p_2,
    private val measureId: Int,
    private val observedStateAfter: s1_2<Any?>
) : i0_2 {
    override fun g(scope: k0_2, list: List<h0_2>, constraint: Long): j0_2 {
        // Read only so that measuring observes this state
        observedStateBefore.value
        val layoutSize = config.i(constraint, scope.layoutDirection, constraintSet, list, measureId)
        // Read again after measuring so this state is observed too; the value is discarded.
        observedStateAfter.value
        // Placement reuses the same measurables list that was passed to config.i.
        return scope.e0(
            r_2.g(layoutSize),
            r_2.f(layoutSize),
            null,
            { placementScope: y0_2.a_2 -> config.h(placementScope, list) },
            4,
            null
        )
    }
}
