/*
 * Suspends while the tab row scrolls to tab index counter through ScrollableTabState.scrollToTab.
 */
package app.comment.ui

import kotlinx.coroutines.CoroutineScope
import app.lorsatra.ScrollableTabState

class LoadItemsAction(
    private val state: ScrollableTabState,
    private val counter: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        state.scrollToTab(counter)
    }
}
