/*
 * Calls onLast only when index equals count.value - 1, e.g. index 4 with count 5; a count of 0
 * never matches.
 */
package app.chatroom

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
private class LastItemCallbackLambda(
	private val index: Int,
	private val onLast: () -> Unit,
	private val count: State<Int>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		with(scope) {
			if (index == count.value - 1) {
				onLast()
			}
		}
	}
}
