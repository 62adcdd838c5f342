/*
 * Computes where a Compose popup goes on screen by starting from a given pixel offset and shifting
 * it by the popup's measured size plus an extra vertical margin.
 */
package app.map

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class MarkerPopupPositionProvider(
    private val offset: IntOffset,
    private val yOffset: Int
) : PopupPositionProvider {
    /**
     * Example: offset (100, 200), popup 80×40, yOffset 10 gives (140, 250).
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // 기준 오프셋에 팝업 너비의 절반(x)과 팝업 높이 + yOffset(y)을 더함
        return offset + IntOffset(popupContentSize.width / 2, popupContentSize.height + yOffset)
    }
}
