/*
 * Flips the boolean state, then sets knownDirty on the constraint set so that the constraints are
 * recomputed on the next layout pass rather than treated as unchanged.
 */
package com.km.core.function.chat.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleAndNotifyLambda(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {

    override fun invoke() {
        state.value = !state.value
        constraintSet.knownDirty = true
    }

}
