package com.km.core.function.family.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 翻转状态并将约束集标记为需要更新。
 */
internal class ToggleState(
    private val state: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        // Each call flips the value, so two calls restore it. constraintSet.knownDirty = true runs on every
        // call.
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
