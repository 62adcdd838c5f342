/*
 * Action that passes the held member's userId to onIndexChanged on the callback each time it runs.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class SendSelectionAction(
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : () -> Unit {
    override fun invoke() = callback.onIndexChanged(member.userId)
}
