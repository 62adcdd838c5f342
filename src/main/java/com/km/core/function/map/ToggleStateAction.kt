package com.km.core.function.map

import a2.s1_2
import g4.p_2

class ToggleStateAction(
    private val state: s1_2<Boolean>,
    private val constraintSet: p_2,
) : () -> Unit {
    /**
     * Flips the flag first, then calls constraintSet.j(true) on every invocation.
     */
    override fun invoke() {
        state.value = state.value.not()
        constraintSet.j(true)
    }
}
