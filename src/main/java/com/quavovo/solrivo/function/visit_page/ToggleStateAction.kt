/*
 * Flips the boolean that ConstraintMeasurePolicy reads, which forces a new layout pass, and sets
 * knownDirty on the constraint set.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleStateAction(
    private val expanded: MutableState<Boolean>,
    private val state: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        expanded.value = !expanded.value
        state.knownDirty = true
    }
}
