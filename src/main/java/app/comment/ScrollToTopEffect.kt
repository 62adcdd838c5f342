/*
 * Watches pageIndex through snapshotFlow and skips the first value so the initial display does not
 * scroll. On each later change, say 1 to 2, it jumps the list to item 0, suspending until
 * cancelled.
 */
package app.comment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import app.comment.ui2.CommentListState

suspend fun CoroutineScope.ScrollToTopEffect(
    commentListState: CommentListState,
    screenState: LazyListState
) {
    snapshotFlow { commentListState.pageIndex }
        .drop(1)
        .collect(ScrollToTopCollector(screenState))
}
