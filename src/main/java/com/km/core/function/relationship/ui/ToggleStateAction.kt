@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 辅助元素变化时触发重新布局的动作。
 * Action that triggers a relayout when the helpers change.
 */
internal class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val constraintState: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * 取反标志并将约束集标记为需重新计算。
     * Flips the flag and marks the constraint set as dirty.
     */
    override fun invoke() {
        state.value = !state.value
        constraintState.knownDirty = true
    }
}
