package app.lorsatra

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/** Where a tab sits in a [ScrollableTabRow]: its start offset and its width. */
@Immutable
data class TabPosition(val left: Dp, val width: Dp) {
    /** The tab's end offset. */
    val right: Dp get() = left + width
}
