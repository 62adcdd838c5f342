/*
 * Turns horizontal drags over a pointer input area into a 0..1 position fraction and sets
 * isDragged while a drag is active. Each movement reports the fraction through onDragFraction. On
 * end or cancel, the flag is cleared and the value then held in dragFraction is passed to
 * onDragFinished.
 */
package app.moment.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectDragGestures

internal class DragGestureHandler(
    private val enabled: Boolean,
    private val isDragged: MutableState<Boolean>,
    private val onDragFinished: (Float) -> Unit,
    private val dragFraction: State<Float>,
    private val onDragFraction: (Float) -> Unit
) {
    suspend fun run(scope: PointerInputScope) {
        // When disabled at construction, run returns at once and no drag is ever detected.
        if (enabled) {
            scope.detectDragGestures(
                onDragStart = { offset -> setDragged(offset) },
                onDragEnd = { finishDrag() },
                onDragCancel = { finishDrag() },
                onDrag = { change, dragAmount -> reportDragFraction(scope, change, dragAmount) }
            )
        }
    }

    private fun setDragged(offset: Offset) {
        isDragged.value = true
    }

    private fun finishDrag() {
        isDragged.value = false
        onDragFinished(dragFraction.value)
    }

    private fun reportDragFraction(scope: PointerInputScope, change: PointerInputChange, dragAmount: Offset) {
        val x = change.position.x
        val maxWidth = scope.size.width
        // Horizontal pointer position as a fraction of the width, clamped to 0..1
        val fraction = when {
            // With a width of 400, x of 100 gives 0.25, x of -10 gives 0 and x of 450 gives 1.
            x < 0f -> 0f
            x > maxWidth -> 1f
            else -> x / maxWidth
        }
        onDragFraction(fraction)
    }
}
