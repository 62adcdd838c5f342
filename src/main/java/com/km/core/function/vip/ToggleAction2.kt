package com.km.core.function.vip

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 切换回调。
 *
 * 依次执行：
 * 1. 翻转 [isCenterActive] 标志；
 * 2. 将 [ConstraintSetForInlineDsl.knownDirty] 设为 `true`。
 *
 * @property isCenterActive 被翻转的布尔状态
 * @property constraintSet 约束集
 */
internal class ToggleAction2(
    private val isCenterActive: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
)  : () -> Unit {
    override fun invoke() {
        // The flag always flips before constraintSet.knownDirty = true runs, and both happen on every
        // toggle.
        isCenterActive.value = !isCenterActive.value
        constraintSet.knownDirty = true
    }
}
