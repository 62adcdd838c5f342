/*
 * Flips a boolean state and marks the inline constraint set dirty, so the next measurement
 * rebuilds its constraints instead of reusing the cached ones.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleStateAction(
    private val state: MutableState<Boolean>, 
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
