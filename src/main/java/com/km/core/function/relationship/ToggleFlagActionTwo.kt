package com.km.core.function.relationship

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleFlagActionTwo(
    private val enabledState: MutableState<Boolean>,
    private val constraintState: ConstraintSetForInlineDsl,
) : Function0<Unit> {
    override fun invoke() {
        // The flag flips first. constraintState.knownDirty = true then runs on every call, whatever the new
        // value.
        enabledState.value = !enabledState.value
        constraintState.knownDirty = true
    }
}
