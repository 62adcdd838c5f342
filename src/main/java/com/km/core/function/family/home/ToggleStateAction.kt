package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 一个无参回调，用于翻转布尔状态并调用 constraintSet.knownDirty = true。
 *
 * @property toggledState Boolean 类型的状态对象。
 * @property constraintSet 参与测量的约束数据。
 */
internal class ToggleStateAction(
    private val toggledState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // toggledState is flipped before constraintSet.knownDirty = true runs, so the next measure
        // sees the new value if it reads it.
        toggledState.value = !toggledState.value
        constraintSet.knownDirty = true
    }
}
