/*
 * A nested-scroll hook that records horizontal swipe direction in flag and never consumes any
 * scroll.
 */
package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.geometry.Offset

class SwipeDirectionDetector(
    private val threshold: Float,
    private val flag: MutableState<Boolean>
) : NestedScrollConnection {
    override fun onPreScroll(offset: Offset, source: NestedScrollSource): Offset {
        val absX = Math.abs(offset.x)
        // Only movement larger than a quarter of threshold counts. For example, with threshold
        // 100, a horizontal offset of -30 sets flag to true, +30 sets it to false, and 20 leaves
        // it unchanged.
        if (absX > threshold / 4) {
            flag.value = offset.x < 0
        }
        // Returning zero leaves the whole offset for the child and parent scrollers.
        return Offset.Zero
    }
}
