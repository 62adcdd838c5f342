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

/** 闭包: 约束测量策略(读取 composable 状态作为依赖)。 */
class ConstraintMeasurePolicy(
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
        // The value is discarded; only the read matters, once before measuring and once after.
        firstState.getValue()
        val chatUiLayoutResult = styleConfig.i(
            constraints, measureScope.getLayoutDirection(), constraintSet, list, mode
        )
        secondState.getValue()
        // Size comes from r_2.g and r_2.f of the result. Placing runs styleConfig.h on the same
        // list that was measured.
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
