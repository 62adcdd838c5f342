package reporting

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells open moment lists that a moment's comment count changed while its comments were shown
 * (MomentCommentsActivity reports the count the server returned when it closes).
 */
object MomentViewReporter {

    data class CommentCountChange(val momentId: Int, val comments: Int)

    /** Keeps the latest change for a subscriber that starts collecting after the report. */
    private val changes = MutableSharedFlow<CommentCountChange>(replay = 1, extraBufferCapacity = 8)
    val commentCountChanges: SharedFlow<CommentCountChange> = changes.asSharedFlow()

    @JvmStatic
    fun report(momentId: Int, comments: Int) {
        changes.tryEmit(CommentCountChange(momentId, comments))
    }
}
