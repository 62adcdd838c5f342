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

/** 闭包: 带 Constraints packing 的 MeasurePolicy。 */
class SizedMeasurePolicy(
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
        // The value is thrown away; only the read matters, both before and after styleConfig.i.
        firstState.getValue()
        val chatUiLayoutResult = styleConfig.i(
            constraints, measureScope.getLayoutDirection(), constraintSet, list, mode
        )
        secondState.getValue()
        // Width and height are read from the result through IntSize.g and IntSize.f. Placement passes the
        // measured list unchanged to styleConfig.h.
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
