package app.moment.ui2

import a2.SnapshotStateKt
import app.comment.ui.CommentListState
import kotlinx.coroutines.CoroutineScope
import app.flow.FlowKt
import androidx.compose.foundation.lazy.LazyListState

/**
 * Runs as an effect body; collect never returns on its own because a snapshot flow does not
 * complete, so this suspends until the effect's scope is cancelled.
 */
internal class PageLoadSuspendLambda(private val state: CommentListState, private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Watches the page count and hands every value passed through to the list scroller
        FlowKt.n(SnapshotStateKt.snapshotFlow { pageCount(state) }, 1).collect(IndexEmitter(listState))
    }

    /**
     * Read inside the snapshotFlow block so that changes to pageCount, if it is snapshot state,
     * produce new emissions.
     */
    private fun pageCount(state: CommentListState) = state.pageCount
}
