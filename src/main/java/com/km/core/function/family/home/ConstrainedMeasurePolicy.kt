package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * 测量策略：由 [styleConfig] 计算尺寸，并按该尺寸返回布局结果。
 *
 * @param state0 测量前读取的状态对象。
 * @param styleConfig 执行测量的对象。
 * @param constraintSet 传给测量的约束数据。
 * @param reserved 传给测量的整型参数。
 * @param state1 测量后读取的状态对象。
 */
class ConstrainedMeasurePolicy(
    private val state0: MutableState<*>,
    private val styleConfig: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val reserved: Int,
    private val state1: MutableState<*>
) : MeasurePolicy {

    // 实现测量方法，用于测量布局的大小。
    override fun MeasureScope.measure(
        measurables: List<Measurable>, // 传入的可测量对象列表
        constraints: Constraints        // 当前布局的约束
    ): MeasureResult {
        // 读取 state0，使其变化时触发重新测量
        state0.value

        // 获取计算后的尺寸
        val size = styleConfig.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            reserved
        )

        // 读取 state1，使其变化时触发重新测量
        state1.value

        // 按计算出的宽高返回布局结果
        return layout(size.width, size.height, placementBlock = MemberListApplier(styleConfig, measurables))
    }
}
