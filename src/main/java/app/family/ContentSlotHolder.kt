/*
 * Holds a composable slot for rank content; by default it draws nothing.
 */
package app.family

import androidx.compose.runtime.Composable
import com.km.live.ui.live.LiveRankContent

object ContentSlotHolder {
    val contentSlot: @Composable (List<LiveRankContent>) -> Unit = {}
}
