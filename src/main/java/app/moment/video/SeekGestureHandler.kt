/*
 * Converts a tap on a track into a seek fraction of its width and clears the shared isDragged flag
 * after each seek; a disabled handler detects nothing.
 */
package app.moment.video

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SeekGestureHandler(
    private val enabled: Boolean,
    private val onSeekFraction: (Float) -> Unit,
    private val isDragged: MutableState<Boolean>
) {
    suspend fun run(scope: PointerInputScope) {
        if (enabled) {
            // 点击进度条跳转
            scope.detectTapGestures(
                onTap = {
                    onSeekFraction(it.x / scope.size.width)
                    isDragged.value = false
                }
            )
        }
    }
}
