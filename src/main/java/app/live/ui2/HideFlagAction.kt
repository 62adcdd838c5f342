/*
 * Action that sets the held MutableState flag to false on every call.
 */
package app.live.ui2

import androidx.compose.runtime.MutableState

internal class HideFlagAction(
    private val flag: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
