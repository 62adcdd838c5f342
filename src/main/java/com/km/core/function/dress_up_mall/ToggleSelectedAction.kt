/*
 * Flips a Boolean state and then marks the inline constraint set as dirty, so the constraint
 * layout treats its constraints as changed on the next pass.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** 翻转状态并标记约束需要更新。 */
internal class ToggleSelectedAction(
    val selected: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        selected.value = !selected.value
        constraintSet.knownDirty = true
    }
}
