package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

/** 闭包: 约束测量策略(读取 composable 状态作为依赖)。 */
class ConstraintMeasurePolicy(
    private val firstState: MutableState<Unit>,
    private val styleConfig: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val mode: Int,
    private val secondState: MutableState<Boolean>
) : MeasurePolicy {

    override fun g(
        measureScope: MeasureScope,
        list: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // The value is discarded; only the read matters, once before measuring and once after.
        firstState.getValue()
        val chatUiLayoutResult = styleConfig.i(
            constraints, measureScope.getLayoutDirection(), constraintSet, list, mode
        )
        secondState.getValue()
        // Size comes from IntSize.g and IntSize.f of the result. Placing runs styleConfig.h on the same
        // list that was measured.
        return MeasureScope.e0(
            measureScope,
            IntSize.g(chatUiLayoutResult),
            IntSize.f(chatUiLayoutResult),
            null,
            { placementScope: Placeable.a_2 ->
                styleConfig.h(placementScope, list)
            },
            4,
            null
        )
    }
}
