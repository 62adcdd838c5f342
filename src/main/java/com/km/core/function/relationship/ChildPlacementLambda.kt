package com.km.core.function.relationship

import g4.z_2
import i3.h0_2
import i3.y0_2

/**
 * Keeps the exact list given to measurement, so placement works on the same children that were
 * measured.
 */
class ChildPlacementLambda(
    private val config: z_2,
    private val measurables: List<h0_2>,
) : Function1<y0_2.a_2, Unit> {
    override fun invoke(scope: y0_2.a_2) {
        config.h(scope, measurables)
    }
}
