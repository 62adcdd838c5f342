/*
 * Waits ten seconds, then calls whichever dismiss callback the state holds by then.
 */
package app.liveroom3

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun DelayedDismissEffect(onDismissState: State<() -> Unit>) {
    delay(10_000L)
    val onDismiss = onDismissState.value
    onDismiss()
}
