package app.live.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.ListFooters

/**
 * These footers wrap the same ListFooters calls as ListComposables but are separate lambda
 * instances.
 */
object SectionComposables {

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
}
