package com.km.core.function.relationship

import a2.s1_2
import g4.p_2

class ToggleFlagActionTwo(
    private val enabledState: s1_2<Boolean>,
    private val constraintState: p_2,
) : Function0<Unit> {
    override fun invoke() {
        // The flag flips first. constraintState.j(true) then runs on every call, whatever the new
        // value.
        enabledState.value = !enabledState.value
        constraintState.j(true)
    }
}
