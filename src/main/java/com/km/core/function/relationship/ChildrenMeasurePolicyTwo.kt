package com.km.core.function.relationship

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

/**
 * Identical to ChildrenMeasurePolicy apart from the placement class it returns.
 */
class ChildrenMeasurePolicyTwo(
    private val stateOne: s1_2<*>,
    private val config: z_2,
    private val constraintState: p_2,
    private val styleIndex: Int,
    private val stateTwo: s1_2<*>,
) : i0_2 {
    override fun g(
        measureScope: k0_2,
        list: List<h0_2>,
        constraints: Long
    ): j0_2 {
        // Reading the states subscribes this measurement to their changes
        stateOne.value
        val size = config.i(constraints, measureScope.layoutDirection, constraintState, list, styleIndex)
        stateTwo.value
        // Placement is deferred to ChildPlacementLambdaTwo, which captures this call's list.
        return k0_2.e0(
            measureScope,
            r_2.g(size),
            r_2.f(size),
            null,
            ChildPlacementLambdaTwo(config, list),
            4,
            null
        )
    }
}
