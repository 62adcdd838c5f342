/*
 * Sets the shared flag to false first, then calls onPrepare on the callback, in that order.
 */
package app.live.ui2

import androidx.compose.runtime.MutableState
import app.invite.CallViewCallback

internal class DismissAndCloseAction(
    private val callback: CallViewCallback,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        callback.onPrepare()
    }
}
