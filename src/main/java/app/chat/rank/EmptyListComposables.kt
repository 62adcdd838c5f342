/*
 * Gives an empty-list slot that draws nothing, whatever items it is given.
 */
package app.chat.rank

import androidx.compose.runtime.Composable
import com.km.live.ui.live.LiveRankContent

object EmptyListComposables {
    val emptyListLambda: @Composable (items: List<LiveRankContent>) -> Unit = { }
}
