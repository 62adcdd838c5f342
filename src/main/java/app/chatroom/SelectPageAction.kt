/*
 * Sets flag to true and then writes page into state.pageCount. Both writes run in a coroutine
 * launched in scope, so invoke returns before either write happens.
 */
package app.chatroom

import androidx.compose.runtime.MutableState
import app.around.PeopleListViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class SelectPageAction(
    private val scope: CoroutineScope,
    private val state: PeopleListViewModel.FilterState,
    private val page: Int,
    private val flag: MutableState<Boolean>
) : Function0<Unit> {
    fun selectPage() {
        scope.launch {
            flag.value = true
            state.pageCount = page
        }
    }

    override fun invoke() { selectPage() }
}
