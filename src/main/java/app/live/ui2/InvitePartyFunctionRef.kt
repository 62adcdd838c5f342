/*
 * Action that forwards each invocation to onInviteParty on the held receiver.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class InvitePartyFunctionRef(
    private val receiver: CallViewCallback,
) : () -> Unit {
    override fun invoke() = receiver.onInviteParty()
}
