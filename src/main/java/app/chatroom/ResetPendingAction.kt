/*
 * A zero-argument callback that sets flag to false every time it is invoked.
 */
package app.chatroom

import androidx.compose.runtime.MutableState

class ResetPendingAction(
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    fun clearPendingSelection() {
        flag.value = false
    }

    override fun invoke() { clearPendingSelection() }
}
