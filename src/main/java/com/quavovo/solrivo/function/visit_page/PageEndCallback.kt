/*
 * A suspend callback for one list item that runs onEnd only when that item is the last one in the
 * state's items.
 */
package com.quavovo.solrivo.function.visit_page

class PageEndCallback(
	private val index: Int,
	private val visitState: VisitViewModel.VisitLoadState,
	private val onEnd: () -> Unit
) {
	suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		// With 10 items only index 9 matches. With no items, size - 1 is -1, so no index matches
		// and onEnd never runs. The scope argument is unused.
		if (index == visitState.items.size - 1) {
			onEnd()
		}
	}
}
