/*
 * Holds two lists of twelve drawable-backed bubbles, plus Compose int states for three indices and
 * a scroll offset, so composables that read the public properties recompose when these change.
 * advance steps one of two indices round the icon count, selectPrimary sets the otherwise
 * read-only currentIndex, and scrollBy shifts the offset.
 */
package app.live

import androidx.compose.runtime.mutableIntStateOf
import com.km.live.R

class LiveIconStore {

    /**
     * Twelve resource ids, each wrapped in a LiveBubbles.Bubble; the size of this list (12) is the
     * modulus that advance wraps at.
     */
    val icons: List<LiveBubbles.Bubble> = listOf<Int>(
        R.drawable.live_icon_1, R.drawable.live_icon_2,
        R.drawable.live_icon_3, R.drawable.live_icon_4, R.drawable.live_icon_5, R.drawable.live_icon_6,
        R.drawable.live_icon_7, R.drawable.live_icon_8, R.drawable.live_icon_9, R.drawable.live_icon_10,
        R.drawable.live_icon_11, R.drawable.live_icon_12
    ).map { LiveBubbles.Bubble( it) }

    val altIcons: List<LiveBubbles.Bubble> = listOf<Int>(
        R.drawable.live_icon_1, R.drawable.live_icon_2,
        R.drawable.live_icon_3, R.drawable.live_icon_4, R.drawable.live_icon_5, R.drawable.live_icon_6,
        R.drawable.live_icon_7, R.drawable.live_icon_8, R.drawable.live_icon_9, R.drawable.live_icon_10,
        R.drawable.live_icon_11, R.drawable.live_icon_12
    ).map { LiveBubbles.Bubble(it) }

    private val primaryIndexState = mutableIntStateOf(0)
    private val secondaryIndexState = mutableIntStateOf(0)
    private val tertiaryIndexState = mutableIntStateOf(0)

    private val scrollOffsetState = mutableIntStateOf(0)

    /**
     * Read-only from outside; only selectPrimary writes it, with no range check.
     */
    val currentIndex: Int
        get() = primaryIndexState.intValue
    var secondaryIndex: Int
        get() = secondaryIndexState.intValue
        set(value) { secondaryIndexState.intValue = value }
    var tertiaryIndex: Int
        get() = tertiaryIndexState.intValue
        set(value) { tertiaryIndexState.intValue = value }

    /**
     * Has no bounds, so repeated scrollBy calls can take it below zero or arbitrarily high.
     */
    var scrollOffset: Int
        get() = scrollOffsetState.intValue
        set(value) { scrollOffsetState.intValue = value }

    /**
     * A negative delta moves the offset back.
     */
    fun scrollBy(delta: Int) { scrollOffset += delta }

    /** 按图标数量循环前进到下一个位置。 */
    fun advance(isAlt: Boolean) {
        // isAlt true steps secondaryIndex, otherwise tertiaryIndex; both wrap with icons.size,
        // e.g. 11 becomes (11 + 1) % 12 = 0.
        if (isAlt) secondaryIndex = (secondaryIndex + 1) % icons.size
        else tertiaryIndex = (tertiaryIndex + 1) % icons.size
    }

    fun selectPrimary(idx: Int) { primaryIndexState.intValue = idx }
}
