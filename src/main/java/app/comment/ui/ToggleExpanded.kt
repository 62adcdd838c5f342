package app.comment.ui

import a2.s1_2
import g4.p_2

class ToggleExpanded(
    private val expandedState: s1_2<Boolean>,
    private val constraintSet: p_2,
) : Function0<Unit> {
    /**
     * Every call flips the flag and then passes true to the constraint set, in that order.
     */
    override operator fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.j(true)
    }
}
