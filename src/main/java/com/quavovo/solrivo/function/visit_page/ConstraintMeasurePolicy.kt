package com.quavovo.solrivo.function.visit_page

import a2.s1_2
import d4.r_2
import g4.p_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

// 自定义测量策略
class ConstraintMeasurePolicy(
    private val measureTrigger: s1_2<Unit>,
    private val measurer: g4.z_2,
    private val state: p_2,
    private val flags: Int,
    private val placeTrigger: s1_2<Boolean>
) : i0_2 {
    override fun g(
        measureScope: k0_2,
        measurables: List<h0_2>,
        constraints: Long
    ): j0_2 {
        // Both values are read only so measurement depends on them: ConstrainedLayoutContent
        // writes measureTrigger and ToggleStateAction flips placeTrigger.
        measureTrigger.value
        val layoutSize = measurer.i(
            constraints, measureScope.layoutDirection, state, measurables, flags
        )
        placeTrigger.value
        return k0_2.e0(
            measureScope,
            r_2.g(layoutSize),
            r_2.f(layoutSize),
            null,
            PlaceChildrenLambda(measurer, measurables),
            4,
            null
        )
    }
}
