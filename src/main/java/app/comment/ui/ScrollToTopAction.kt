/*
 * Asks the holder's repository to scroll to item index 0 and suspends until that call returns.
 */
package app.comment.ui

import refresh.PullToRefreshStateHolder

class ScrollToTopAction(
    private val holder: PullToRefreshStateHolder,
) {
    suspend fun runScroll() {
        val repository = holder.repository
        repository.scrollToItem(0)
    }
}
