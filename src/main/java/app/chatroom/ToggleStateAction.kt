package app.chatroom

import a2.s1_2
import g4.p_2

/** 闭包: 切换 Boolean state 并刷新 ConstraintSet。 */
class ToggleStateAction(
    private val state: s1_2<Boolean>,
    private val constraintSet: p_2
) : () -> Unit {

    override fun invoke() {
        val value = state.getValue()
        val toggled = !value
        // The state is flipped first, and only then is constraintSet.j(true) called.
        state.setValue(toggled)
        constraintSet.j(true)
    }
}
