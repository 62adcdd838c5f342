package app.chatroom

import androidx.compose.runtime.MutableState
import app.around.PeopleListViewModel
import cw.i_2
import kotlinx.coroutines.CoroutineScope

class SelectPageAction(
    private val scope: CoroutineScope,
    private val state: PeopleListViewModel.FilterState,
    private val page: Int,
    private val flag: MutableState<Boolean>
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
