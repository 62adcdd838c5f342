package com.km.core.function.family.home

import a2.s1_2
import d4.r_2
import g4.p_2
import g4.z_2
import i3.h0_2
import i3.i0_2
import i3.j0_2
import i3.k0_2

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
    private val state0: s1_2<*>,
    private val styleConfig: z_2,
    private val constraintSet: p_2,
    private val reserved: Int,
    private val state1: s1_2<*>
) : i0_2 {

    // 实现测量方法，用于测量布局的大小。
    override fun k0_2.g(
        measurables: List<h0_2>, // 传入的可测量对象列表
        constraints: Long        // 当前布局的约束
    ): j0_2 {
        // 读取 state0，使其变化时触发重新测量
        state0.value

        // 获取计算后的尺寸
        val size = styleConfig.i(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            reserved
        )

        // 读取 state1，使其变化时触发重新测量
        state1.value

        // 按计算出的宽高返回布局结果
        return k0_2.e0(
            this,
            r_2.g(size),
            r_2.f(size),
            null,
            MemberListApplier(styleConfig, measurables),
            4,
            null
        )
    }
}
