/*
 * Animates the grid in state back to item 0; invoke runs the scrollToTop extension inside the
 * given scope and suspends until the scroll call returns.
 */
package app.chatroom

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.grid.LazyGridState

private class PhotoListScrollLambda(
	private val state: LazyGridState
) : suspend (CoroutineScope) -> Unit {
	suspend fun CoroutineScope.scrollToTop() {
		state.animateScrollToItem(0)
	}

	override suspend fun invoke(scope: CoroutineScope) {
		with(scope) { scrollToTop() }
	}
}
