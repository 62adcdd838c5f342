package app.gift2

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

/**
 * Keeps the flag set while the press lasts.
 */
private class SpeakingFlagSetter(private val flagState: MutableState<Boolean>) {
    suspend operator fun invoke(scope: PressGestureScope, offset: Offset) {
        // flag stays true while scope.tryAwaitRelease() is suspended and turns false once it returns.
        flagState.value = true
        scope.tryAwaitRelease()
        flagState.value = false
    }
}
