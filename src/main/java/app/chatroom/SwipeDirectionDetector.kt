package app.chatroom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.geometry.Offset

class SwipeDirectionDetector(
    private val threshold: Float,
    private val flag: MutableState<Boolean>
) : NestedScrollConnection {
    override fun v1(offset: Long, source: Int): Long {
        val absX = Math.abs(Offset.n(offset))
        // Example: with threshold 100, the swipe must move more than 25.
        if (absX > threshold / 4) {
            // The flag is true for a negative offset and false for a positive one.
            NearbyScreens.writeFlag(flag, Offset.n(offset) < 0)
        }
        return Offset.Zero
    }
}
