/*
 * Returns the start offset that centres a 29dp indicator in a tab: a 89dp tab gives (89 − 29) / 2
 * = 30dp.
 */
package app.comment.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lorsatra.TabPosition

object DividerOffsetCalculator : (TabPosition) -> Dp {

    fun centerOffset(position: TabPosition): Dp {
        val dividerWidth = 29.dp
        return (position.width - dividerWidth) / 2
    }

    override fun invoke(position: TabPosition): Dp = centerOffset(position)
}
