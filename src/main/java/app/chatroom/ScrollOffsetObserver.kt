package app.chatroom

import a2.i3_2
import a2.s1_2
import app.around.PeopleListViewModel
import cw.l0_2
import app.flow.g_2
import l1.c0_2

class ScrollOffsetObserver(
    private val pagerState: c0_2,
    private val flag: s1_2<Boolean>,
    private val state: PeopleListViewModel.FilterState
) : suspend (l0_2) -> Unit {
    suspend fun observe() {
        val pair = i3_2.r {
            // The flag is read alongside the pager index so that either one changing produces a
            // new pair.
            val prevFlag = CollapsingScaffold.getFlagValue(flag)
            val newIndex = pagerState.v()
            Pair(prevFlag, newIndex)
        }
        val collector = object : g_2<Pair<Boolean, Int>> {
            override suspend fun emit(pair: Pair<Boolean, Int>) {
                // While the flag is true, pager moves do not overwrite the page that
                // SelectPageAction stored.
                if (!pair.first) {
                    state.setPageCount(pair.second)
                }
            }
        }
        pair.a(collector)
    }

    override suspend fun invoke(p1: l0_2) {
        observe()
    }
}
