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

/**
 * Measures through config.i with the held constraintSet and flags, then places through config.h on
 * the same list.
 */
class ChildrenMeasurePolicy(
    private val stateA: s1_2<*>,
    private val config: z_2,
    private val constraintSet: p_2,
    private val measureFlags: Int,
    private val stateB: s1_2<*>,
) : i0_2 {
    override fun g(
        scope: k0_2,
        list: List<h0_2>,
        constraints: Long,
    ): j0_2 {
        // The read result is not used. stateA is read before measuring and stateB after.
        stateA.value
        val size = config.i(
            constraints,
            scope.layoutDirection,
            constraintSet,
            list,
            measureFlags,
        )
        stateB.value
        // Both sizes passed on come from the single size returned by config.i.
        return k0_2.e0(
            scope,
            r_2.g(size),
            r_2.f(size),
            null,
            { placementScope: y0_2.a_2 -> config.h(placementScope, list) },
            4,
            null,
        )
    }
}
