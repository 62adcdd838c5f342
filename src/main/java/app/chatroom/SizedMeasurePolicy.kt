package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/** 闭包: 带 Constraints packing 的 MeasurePolicy。 */
internal class SizedMeasurePolicy(
    private val firstState: MutableState<Unit>,
    private val styleConfig: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val mode: Int,
    private val secondState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        list: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is thrown away; only the read matters, both before and after performMeasure.
        firstState.value
        val chatUiLayoutResult = styleConfig.performMeasure(
            constraints, layoutDirection, constraintSet, list, mode
        )
        secondState.value
        // Width and height are read from the result as width and height. Placement passes the measured list
        // unchanged to performLayout.
        return layout(chatUiLayoutResult.width, chatUiLayoutResult.height) {
            with(styleConfig) { performLayout(list) }
        }
    }
}
