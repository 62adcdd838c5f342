/*
 * Action that forwards each invocation to the callback's onRelease.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class CloseAction(
    private val callback: CallViewCallback,
) : () -> Unit {
    override fun invoke() = callback.onRelease()
}
