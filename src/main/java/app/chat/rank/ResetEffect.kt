/*
 * Clears resetState: each time the watched flag reads true, the coroutine sets resetState back to
 * false, and false values are ignored.
 */
package app.chat.rank

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

class ResetEffect(
    private val flag: State<Boolean>,
    private val resetState: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        snapshotFlow {
            readFlag(
                flag
            )
        }.collect { read ->
            if (read) {
                resetState.value = false
            }
        }
    }

    private fun readFlag(flag: State<Boolean>): Boolean =
        flag.value
}
