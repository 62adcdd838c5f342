package com.km.core.function.vip

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

/**
 * 约束布局的测量策略。
 *
 * 每次测量时：
 * 1. 通过 [z_2.i] 按当前约束、布局方向和 [constraintSet] 测量子节点，得到打包的宽高；
 * 2. 以该宽高调用 [k0_2.e0] 完成布局，由 [BindItemsLambda] 摆放子节点。
 *
 * 测量时读取 [firstState] / [secondState]，使其变化时重新测量。
 */
class ConstraintMeasurePolicy(
    private val firstState: s1_2<*>,
    private val config: z_2,
    private val constraintSet: p_2,
    private val spacing: Int,
    private val secondState: s1_2<*>
) : i0_2 {
    /**
     * 测量子节点并返回布局结果。
     * @param scope 测量上下文
     * @param measurables 子节点列表
     * @param constraints 父容器给出的约束
     */
    override fun g(
        scope: k0_2,
        measurables: List<h0_2>,
        constraints: Long
    ): j0_2 {
        // 读取这两个快照状态以注册依赖，状态变化时重新测量
        firstState.value
        // Measuring first gives the packed size, and secondState is read afterwards, so a change
        // in either state causes the policy to measure again.
        val packed = config.i(
            constraints, scope.layoutDirection, constraintSet, measurables, spacing
        )

        secondState.value

        // The packed value is split by r_2.g and r_2.f into the two layout dimensions, and
        // BindItemsLambda places the same measurables that were just measured.
        return k0_2.e0(
            scope,
            r_2.g(packed),
            r_2.f(packed),
            null,
            BindItemsLambda(config, measurables),
            4,
            null
        )
    }
}
