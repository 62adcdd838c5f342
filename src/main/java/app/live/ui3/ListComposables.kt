package app.live.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.ListFooters
import com.km.live.ui.live.LiveRankContent

/**
 * The LazyItemScope receiver lets each footer be passed directly as the content of an item in a
 * lazy list.
 */
object ListComposables {

    /**
     * Footer item showing a loading indicator.
     */
    val pageLoadingFooter: @Composable (LazyItemScope.() -> Unit) =
        { ListFooters.LoadingIndicator() }

    /**
     * Footer item marking the end of the list.
     */
    val pageEndOfListFooter: @Composable (LazyItemScope.() -> Unit) =
        { ListFooters.EndOfListFooter() }

    /**
     * Content for a list of [LiveRankContent] items; renders nothing.
     */
    val liveRankList: @Composable (List<LiveRankContent>) -> Unit =
        { content ->
        }
}
