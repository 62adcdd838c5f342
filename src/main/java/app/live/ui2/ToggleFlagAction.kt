/*
 * Branches on flag read at call time: true sets state to true without calling back; false passes
 * the member's userId to onVolumeChanged.
 */
package app.live.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.invite.CallViewCallback

internal class ToggleFlagAction(
    private val callback: CallViewCallback,
    private val member: PartyMember,
    private val flag: State<Boolean>,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (flag.value) {
            state.value = true
        } else {
            callback.onVolumeChanged(member.userId)
        }
    }
}
