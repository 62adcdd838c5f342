/*
 * Flips the Boolean state for anything that reads it, and sets knownDirty on the inline constraint
 * set so that the set is flagged as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleAction(
    private val state: MutableState<Boolean>,
    private val constraints: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraints.knownDirty = true
    }
}
