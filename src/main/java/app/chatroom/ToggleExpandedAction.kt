package app.chatroom

import a2.s1_2
import g4.p_2

/** 闭包: 切换 expanded 状态并刷新 ConstraintSet。 */
class ToggleExpandedAction(
    private val state: s1_2<Boolean>,
    private val constraintSet: p_2
) : () -> Unit {

    override fun invoke() {
        val value = state.getValue()
        val toggled = !value
        // Writes the negated value before constraintSet.j(true) is called.
        state.setValue(toggled)
        constraintSet.j(true)
    }
}
