/*
 * Calls isSetIconVisible on the flag first and returns true if it or isEnabled holds.
 */
package app.live.ui2

import androidx.compose.runtime.State

internal class OrStateCheck(
    private val isEnabled: Boolean,
    private val flag: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return isSetIconVisible(flag) || isEnabled
    }
}
