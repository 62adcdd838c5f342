package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleStateAction(
    private val stateHolder: MutableState<Boolean>,
    private val scope: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val mutableState = stateHolder
        // Flipped before knownDirty is set, so the next measure sees the new value.
        mutableState.value = !mutableState.value
        scope.knownDirty = true
    }
}
