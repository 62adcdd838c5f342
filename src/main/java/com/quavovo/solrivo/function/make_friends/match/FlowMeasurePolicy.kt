package com.quavovo.solrivo.function.make_friends.match

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

class FlowMeasurePolicy(
    private val valueState: s1_2<*>,
    private val layoutSet: z_2,
    private val measureOptions: p_2,
    private val spacing: Int,
    private val flowState: s1_2<*>
) : i0_2 {
    override fun g(
        scope: k0_2,
        list: List<h0_2>,
        l: Long
    ): j0_2 {
        // Read the states so that measuring is redone when they change
        valueState.value
        // Computed once per pass; the same i feeds both r_2.g and r_2.f below.
        val i = layoutSet.i(
            l,
            scope.layoutDirection,
            measureOptions,
            list,
            spacing
        )
        // This second read comes after layoutSet.i, so a change to flowState during that call is
        // also tracked.
        flowState.value
        return k0_2.e0(
            scope,
            r_2.g(i),
            r_2.f(i),
            null,
            MeasureItemsLambda(layoutSet, list),
            4,
            null
        )
    }
}
