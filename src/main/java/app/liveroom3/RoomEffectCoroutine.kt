/*
 * Pointer-input block that returns at once, reading no pointer events.
 */
package app.liveroom3

import androidx.compose.ui.input.pointer.PointerInputScope

internal val RoomEffectCoroutine: suspend PointerInputScope.() -> Unit = {
    // Intentionally does nothing.
}
