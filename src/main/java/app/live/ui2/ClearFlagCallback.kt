/*
 * Zero-argument callback that resets the given dialog flag state to false.
 */
package app.live.ui2

import androidx.compose.runtime.MutableState

internal class ClearFlagCallback(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setApplyDialogFlag(flag, false)
    }
}
