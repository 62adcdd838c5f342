package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** 闭包: 切换 Boolean state 并刷新 ConstraintSet。 */
internal class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        val value = state.value
        val toggled = !value
        // The state is flipped first, and only then is constraintSet.knownDirty = true called.
        state.value = toggled
        constraintSet.knownDirty = true
    }
}
