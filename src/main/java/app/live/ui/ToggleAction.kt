/*
 * Flips a Boolean state and marks the inline constraint set as dirty. As a result, a measure
 * policy that reads this flag measures again and treats the constraint set as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.live.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ToggleAction(
    private val flag: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Negating the value rather than setting it to true guarantees that every call changes it,
        // so readers of the flag are invalidated each time.
        flag.value = !flag.value
        constraintSet.knownDirty = true
    }
}
