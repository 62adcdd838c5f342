/*
 * Groups slot lambdas for a rank list. The empty state draws nothing. The other two are
 * LazyItemScope extensions: one emits a loading indicator item and one emits an end-of-list footer
 * item.
 */
package app.chat.rank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator
import com.km.live.ui.live.LiveRankContent

object RoomComposables {
    val emptyListLambda: @Composable (items: List<LiveRankContent>) -> Unit = { _ -> }
    val itemPlaceholderLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
    val itemDefaultLambda: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
}
