/*
 * Measures and places ConstraintLayout children by handing them to the captured Measurer. It reads
 * two snapshot states so that a write to either makes this layout measure again. performMeasure
 * yields the size reported to layout, and the placement block calls performLayout on the same
 * measurables.
 */
package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/** 闭包: 约束测量策略(读取 composable 状态作为依赖)。 */
internal class ConstraintMeasurePolicy(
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
        firstState.value
        val chatUiLayoutResult = styleConfig.performMeasure(
            constraints, layoutDirection, constraintSet, list, mode
        )
        // The second state is read after measuring and its value is ignored. The read exists only
        // to record the dependency.
        secondState.value
        // Size comes from the width and height of the result. Placing runs performLayout on the
        // same list that was measured.
        return layout(chatUiLayoutResult.width, chatUiLayoutResult.height) {
            with(styleConfig) { performLayout(list) }
        }
    }
}
