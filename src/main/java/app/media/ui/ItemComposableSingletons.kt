/*
 * Supplies the two fixed footer bodies for lazy lists: the end-of-list footer and the loading
 * indicator, both reused by addPlaceholderItems.
 */
package app.media.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

// LazyListScope.item {} 适配：提供 LazyItemScope 的单例
object ItemComposableSingletons {
    /**
     * Draws the end-of-list footer, added when the load state is not enabled.
     */
    val emptyItemLambda: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }
    /**
     * Draws the loading indicator, added while the state reports refreshing.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
