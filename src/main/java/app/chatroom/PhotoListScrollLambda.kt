package app.chatroom

import coroutines.CoroutineScope
import j1.LazyListState

private class PhotoListScrollLambda(
	private val state: LazyListState
) : suspend CoroutineScope.() -> Unit {
	/**
	 * Always targets index 0, the first list item, wherever the list is currently scrolled.
	 */
	suspend fun CoroutineScope.scrollToTop() {
		state.animateScrollToItem(0)
	}

	override suspend fun invoke(scope: CoroutineScope) {
		with(scope) { scrollToTop() }
	}
}
