/*
 * Action that reports the member's user id to the callback through onIndexChanged.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class SelectTrackAction(
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : () -> Unit {
    override fun invoke() {
        callback.onIndexChanged(member.userId)
    }
}
