/*
 * Click action that flips expanded, so true becomes false, and sets knownDirty on the constraint
 * set after each flip.
 */
package com.km.core.function.map

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleExpandedAction(private val expanded: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
        constraintSet.knownDirty = true
    }
}
