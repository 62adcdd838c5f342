package com.km.core.function.vip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * 约束布局的测量策略。
 *
 * 每次测量时：
 * 1. 通过 [Measurer.performMeasure] 按当前约束、布局方向和 [constraintSet] 测量子节点，得到打包的宽高；
 * 2. 以该宽高调用 [MeasureScope.layout] 完成布局，由 [BindItemsLambda] 摆放子节点。
 *
 * 测量时读取 [firstState] / [secondState]，使其变化时重新测量。
 */
internal class ConstraintMeasurePolicy(
    private val firstState: MutableState<*>,
    private val config: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val spacing: Int,
    private val secondState: MutableState<*>
) : MeasurePolicy {
    /**
     * 测量子节点并返回布局结果。
     * @param scope 测量上下文
     * @param measurables 子节点列表
     * @param constraints 父容器给出的约束
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // 读取这两个快照状态以注册依赖，状态变化时重新测量
        firstState.value
        // Measuring first gives the packed size, and secondState is read afterwards, so a change
        // in either state causes the policy to measure again.
        val packed = config.performMeasure(
            constraints, layoutDirection, constraintSet, measurables, spacing
        )

        secondState.value

        // The packed value is split by IntSize.width and IntSize.height into the two layout dimensions, and
        // BindItemsLambda places the same measurables that were just measured.
        return layout(packed.width, packed.height, placementBlock = BindItemsLambda(config, measurables))
    }
}
