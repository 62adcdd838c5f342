package app.chatroom

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2
import i3.y0_2

/** 闭包: 带 Constraints packing 的 MeasurePolicy。 */
class SizedMeasurePolicy(
    private val firstState: s1_2<Unit>,
    private val styleConfig: z_2,
    private val constraintSet: p_2,
    private val mode: Int,
    private val secondState: s1_2<Boolean>
) : i0_2 {

    override fun g(
        measureScope: k0_2,
        list: List<h0_2>,
        constraints: Long
    ): j0_2 {
        // The value is thrown away; only the read matters, both before and after styleConfig.i.
        firstState.getValue()
        val chatUiLayoutResult = styleConfig.i(
            constraints, measureScope.getLayoutDirection(), constraintSet, list, mode
        )
        secondState.getValue()
        // Width and height are read from the result through r_2.g and r_2.f. Placement passes the
        // measured list unchanged to styleConfig.h.
        return k0_2.e0(
            measureScope,
            r_2.g(chatUiLayoutResult),
            r_2.f(chatUiLayoutResult),
            null,
            { placementScope: y0_2.a_2 ->
                styleConfig.h(placementScope, list)
            },
            4,
            null
        )
    }
}
