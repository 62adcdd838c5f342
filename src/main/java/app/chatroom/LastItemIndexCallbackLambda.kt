/*
 * Shifts index by countBefore and calls onLast at the last position of countAll, e.g. index 2,
 * countBefore 3, countAll 6, since 2 + 3 == 5.
 */
package app.chatroom

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
private class LastItemIndexCallbackLambda(
	private val index: Int,
	private val onLast: () -> Unit,
	private val countBefore: State<Int>,
	private val countAll: State<Int>
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		with(scope) {
			if (index + countBefore.value == countAll.value - 1) {
				onLast()
			}
		}
	}
}
