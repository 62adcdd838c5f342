/*
 * Watches state through snapshotFlow and hands each emitted Boolean to onVisibility via
 * BooleanFlowCollector. collect suspends while the coroutine that runs it stays active.
 */
package app.chatroom

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
private class VisibilityFlowLambda(
	private val state: State<Boolean>,
	private val onVisibility: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		with(scope) {
			snapshotFlow { this@VisibilityFlowLambda.state.value }
				.collect(BooleanFlowCollector(onVisibility))
		}
	}
}
