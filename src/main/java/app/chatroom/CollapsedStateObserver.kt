package app.chatroom

import a2.i3_2
import a2.s1_2
import a2.t3_2
import cw.l0_2
import app.flow.g_2

class CollapsedStateObserver(
    private val collapsed: t3_2<Boolean>,
    private val flag: s1_2<Boolean>
) : suspend (l0_2) -> Unit {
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

    override suspend fun invoke(p1: l0_2) {
        observe()
    }
}
