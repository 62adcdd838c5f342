/*
 * Action that calls onSpeakerChanged with null on the held callback.
 */
package app.live.ui2

import app.invite.CallViewCallback

internal class ClearSelectionAction(
    private val callback: CallViewCallback,
) : () -> Unit {
    override fun invoke() = callback.onSpeakerChanged(null)
}
