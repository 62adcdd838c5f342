/*
 * Suspends while the pager animates to page index counter, so it must be called from a coroutine.
 */
package app.comment.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class LoadCounterAction(
    private val pager: PagerState,
    private val counter: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        pager.animateScrollToPage(counter)
    }
}
