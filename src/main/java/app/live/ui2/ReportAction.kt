/*
 * Action that sends the held member's userId and speaking value to the callback's
 * onMicStateChanged.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class ReportAction(
    private val callback: CallViewCallback,
    private val member: PartyMember,
) : () -> Unit {
    override fun invoke() = callback.onMicStateChanged(member.userId, member.speaking)
}
