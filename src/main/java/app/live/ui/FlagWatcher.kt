/*
 * Watches a Boolean State through snapshotFlow and feeds each changed read to a FlagCollector
 * bound to flagState.
 */
package app.live.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal class FlagWatcher(
    private val state: State<Boolean>,
    private val flagState: MutableState<Boolean>
) {
    private fun readFlag(): Boolean {
        return LiveGiftPanel.getBooleanState(state)
    }

    /**
     * Suspends until the caller's coroutine is cancelled, since snapshotFlow does not complete by
     * itself.
     */
    suspend operator fun invoke() {
        snapshotFlow { readFlag() }
            .collect(FlagCollector(flagState))
    }
}
