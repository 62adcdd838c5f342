package app.chatroom

import a2.s1_2
import d3.a_2
import s2.g_2

class SwipeDirectionDetector(
    private val threshold: Float,
    private val flag: s1_2<Boolean>
) : a_2 {
    override fun v1(offset: Long, source: Int): Long {
        val absX = Math.abs(g_2.n(offset))
        // Example: with threshold 100, the swipe must move more than 25.
        if (absX > threshold / 4) {
            // The flag is true for a negative offset and false for a positive one.
            NearbyScreens.writeFlag(flag, g_2.n(offset) < 0)
        }
        return g_2.b.c()
    }
}
