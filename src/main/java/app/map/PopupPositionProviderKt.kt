/*
 * Keeps one MarkerPopupPositionProvider across recompositions, building a new one only when offset
 * or yOffset changes.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntOffset

@Composable
fun rememberPopupPositionProvider(
    offset: IntOffset,
    yOffset: Int = 0
): MarkerPopupPositionProvider {
    return remember(offset, yOffset) {
        MarkerPopupPositionProvider(offset, yOffset)
    }
}
