/*
 * Provides two footer lambdas for lazy lists, one showing a loading indicator and one marking the
 * list's end.
 */
package app.comment.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.loadstate.LoadingIndicator

object CommentItemComposables {
    val LoadingIndicatorFooter: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }
    val EndOfListFooter: @Composable LazyItemScope.() -> Unit = { app.loadstate.EndOfListFooter() }
}
