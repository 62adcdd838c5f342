/*
 * Sets loading to true, then launches two separate coroutines in scope. One scrolls the tab row
 * and one animates the pager, both to the same counter index. The two run concurrently and neither
 * waits for the other. Nothing here sets loading back to false.
 */
package app.comment.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.lorsatra.ScrollableTabState

class OnLoadClickAction(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val state: ScrollableTabState,
    private val counter: Int,
    private val pager: PagerState,
) {
    fun runLoad() {
        loading.value = true
        scope.launch { LoadItemsAction(state, counter).invoke(this) }
        scope.launch { LoadCounterAction(pager, counter).invoke(this) }
    }
}
