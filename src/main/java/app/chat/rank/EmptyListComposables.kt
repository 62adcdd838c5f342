package app.chat.rank

import androidx.compose.runtime.Composable
import app.lorsatra.LiveRankContent

object EmptyListComposables {
    /**
     * Draws nothing for an empty list; items are not used.
     */
    val emptyListLambda: @Composable (items: List<LiveRankContent>) -> Unit = { }
}
