package com.km.core.function.map

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    /**
     * Flips the flag first, then calls constraintSet.knownDirty = true on every invocation.
     */
    override fun invoke() {
        state.value = state.value.not()
        constraintSet.knownDirty = true
    }
}
