/*
 * Action that passes the held member's userId to the callback's onSpeakerChanged.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class JoinAction(
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : () -> Unit {
    override fun invoke() = callback.onSpeakerChanged(member.userId)
}
