/*
 * Action that first sets the dialog flag to false, then calls onPrepare on the call callback.
 */
package app.live.ui2

import androidx.compose.runtime.MutableState
import app.invite.CallViewCallback

internal class ClearFlagAndStopAction(
    private val callback: CallViewCallback,
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setApplyDialogFlag(flag, false)
        callback.onPrepare()
    }
}
