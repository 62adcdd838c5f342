package app.chatroom

import a2.s1_2
import app.around.PeopleListViewModel
import cw.i_2
import cw.l0_2

class SelectPageAction(
    private val scope: l0_2,
    private val state: PeopleListViewModel.FilterState,
    private val page: Int,
    private val flag: s1_2<Boolean>
) : Function0<Unit> {
    fun selectPage() {
        i_2.d(scope) {
            // The flag is set before the page, so observers that see the new page already see the
            // flag set.
            CollapsingScaffold.setFlagState(flag, true)
            state.setPageCount(page)
        }
    }

    override fun invoke() { selectPage() }
}
