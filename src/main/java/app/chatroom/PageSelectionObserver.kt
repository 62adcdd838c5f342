package app.chatroom

import a2.i3_2
import app.around.PeopleListViewModel
import cw.i_2
import kotlinx.coroutines.CoroutineScope
import app.flow.g_2
import androidx.compose.foundation.pager.PagerState

class PageSelectionObserver(
    private val state: PeopleListViewModel.FilterState,
    private val onPageChanged: (Int) -> Unit,
    private val pagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    suspend fun observe(scope: CoroutineScope) {
        // Each change in state's page count is delivered as a page.
        val snapshotsFlow = i3_2.r { state.getPageCount() }
        val selectionCollector = object : g_2<Int> {
            override suspend fun emit(page: Int) {
                // The callback runs first, then pagerState.n(page) is handed to i_2.d with scope.
                onPageChanged(page)
                i_2.d(scope) {
                    pagerState.n(page)
                }
            }
        }
        snapshotsFlow.a(selectionCollector)
    }

    override suspend fun invoke(p1: CoroutineScope) {
        observe(p1)
    }
}
