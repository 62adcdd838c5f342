@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a new measurement and marks the constraint set dirty.
 */
internal class ToggleAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
