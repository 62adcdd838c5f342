package app.comment.ui

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

/**
 * Sizes the layout from config using the incoming constraints, then hands placement back to config
 * with the same measurables list.
 */
class ConstraintMeasurePolicy(
    private val heightState: s1_2<Int?>,
    private val config: z_2,
    private val constraintSet: p_2,
    private val flags: Int,
    private val lastState: s1_2<Int>,
) : i0_2 {
    override fun g(
        scope: k0_2,
        measurables: List<h0_2>,
        constraints: Long,
    ): j0_2 {
        // Reading the states subscribes this measure pass to their changes.
        heightState.value
        // The size depends on constraints, layout direction, constraint set, measurables and
        // flags; r_2.g and r_2.f split it into the two dimensions.
        val size = config.i(constraints, scope.layoutDirection, constraintSet, measurables, flags)
        lastState.value
        return k0_2.e0(scope, r_2.g(size), r_2.f(size), null, { placementScope ->
            config.h(placementScope, measurables)
        }, 4, null)
    }
}
