package app.gift2

import a2.s1_2
import e1.q_2
import s2.g_2

/**
 * Keeps the flag set while the press lasts.
 */
private class SpeakingFlagSetter(private val flagState: s1_2<Boolean>) {
    suspend operator fun invoke(scope: q_2, offset: g_2) {
        // flag stays true while scope.E0() is suspended and turns false once it returns.
        flagState.value = true
        scope.E0()
        flagState.value = false
    }
}
