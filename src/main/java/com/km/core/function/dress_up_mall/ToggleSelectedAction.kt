package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import g4.p_2

/** 翻转状态并标记约束需要更新。 */
class ToggleSelectedAction(
    val selected: MutableState<Boolean>,
    val constraintSet: p_2
) : () -> Unit {
    /**
     * Repeated calls alternate the state between true and false, and each one flags the
     * constraints for update.
     */
    override fun invoke() {
        selected.value = !selected.value
        constraintSet.j(true)
    }
}
