package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** 闭包: 切换 expanded 状态并刷新 ConstraintSet。 */
internal class ToggleExpandedAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        val value = state.value
        val toggled = !value
        // Writes the negated value before constraintSet.knownDirty = true is called.
        state.value = toggled
        constraintSet.knownDirty = true
    }
}
