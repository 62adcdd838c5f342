package app.moment.ui2

import androidx.compose.runtime.snapshotFlow
import app.comment.ui.CommentListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import androidx.compose.foundation.lazy.LazyListState

/**
 * Runs as an effect body; collect never returns on its own because a snapshot flow does not
 * complete, so this suspends until the effect's scope is cancelled.
 */
internal class PageLoadSuspendLambda(private val state: CommentListState, private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Watches the page count and hands every value passed through to the list scroller
        snapshotFlow { pageCount(state) }.drop(1).collect(IndexEmitter(listState))
    }

    /**
     * Read inside the snapshotFlow block so that changes to pageCount, if it is snapshot state,
     * produce new emissions.
     */
    private fun pageCount(state: CommentListState) = state.pageCount
}
