package com.km.core.function.family.home

import d4.h_2
import g4.d0_2
import g4.e_2
import g4.f_2
import g4.w_2

/**
 * 约束回调：将一个锚点连接到父级锚点，另一个锚点连接到 [anchorRef]，偏移为 -2。
 *
 * @property anchorRef 作为连接目标的引用。
 */
internal class AnchorToBarrierConstraint(
    private val anchorRef: f_2
) : (e_2) -> Unit {
    /**
     * The -2 margin is negative, so this anchor overlaps anchorRef by two units instead of leaving
     * a gap.
     */
    override fun invoke(scope: e_2) {
        // 连接到父级锚点，外边距为 0
        d0_2.b(scope.l(), scope.k().e(), 0.0f, 0.0f, 6, null)
        // 连接到 anchorRef 的锚点，外边距为 -2
        w_2.d(scope.h(), anchorRef.f(), h_2.k(-2f), 0.0f, 4, null)
    }
}
