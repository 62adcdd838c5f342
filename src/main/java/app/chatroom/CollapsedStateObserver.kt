package app.chatroom

import a2.i3_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import app.flow.g_2

class CollapsedStateObserver(
    private val collapsed: State<Boolean>,
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    suspend fun observe() {
        // A new value is delivered whenever the checked state of collapsed changes.
        val flagFlow = i3_2.r { CollapsingScaffold.isFlagChecked(collapsed) }
        val collector = object : g_2<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Only true clears the flag; a false value leaves it unchanged.
                if (value) {
                    CollapsingScaffold.setFlagState(flag, false)
                }
            }
        }
        flagFlow.a(collector)
    }

    override suspend fun invoke(p1: CoroutineScope) {
        observe()
    }
}
