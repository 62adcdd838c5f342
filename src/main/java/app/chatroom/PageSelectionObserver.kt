package app.chatroom

import a2.i3_2
import app.around.PeopleListViewModel
import cw.i_2
import cw.l0_2
import app.flow.g_2
import l1.c0_2

class PageSelectionObserver(
    private val state: PeopleListViewModel.FilterState,
    private val onPageChanged: (Int) -> Unit,
    private val pagerState: c0_2
) : suspend (l0_2) -> Unit {
    suspend fun observe(scope: l0_2) {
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

    override suspend fun invoke(p1: l0_2) {
        observe(p1)
    }
}
