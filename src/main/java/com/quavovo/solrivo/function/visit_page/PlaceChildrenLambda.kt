package com.quavovo.solrivo.function.visit_page

import i3.h0_2
import i3.y0_2

class PlaceChildrenLambda(
    private val measurer: g4.z_2,
    private val measurables: List<h0_2>
) : Function1<y0_2.a_2, Unit> {
    override fun invoke(
        p: y0_2.a_2) {
        // Placement uses the same measurer and measurables list as the measure pass.
        this.measurer.h(
            p,
            this.measurables)
    }

}
