/*
 * Always calls isFlagStateSet first, then checks isEnabled, and returns true if either holds.
 */
package app.live.ui2

import androidx.compose.runtime.State

internal class OrFlagCheck(
    private val isEnabled: Boolean,
    private val flag: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return isFlagStateSet(flag) || isEnabled
    }
}
