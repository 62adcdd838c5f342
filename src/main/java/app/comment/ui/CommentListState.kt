package app.comment.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.loadstate.LoadStateHolder
import app.moment.CommentItem
import app.moment.MomentUserList
import unnamed.MyLastScoreState

/**
 * Paging state of one moments feed: its entries (moments and the banner row), the page and lastId
 * the next request continues from, and the load flags of [LoadStateHolder] (a failed first load
 * sets loadingFirst, an empty result loadingMore, and enabled stays true while more pages exist).
 */
class CommentListState : LoadStateHolder() {
    val items: SnapshotStateList<CommentItem> = mutableStateListOf()
    var page by mutableIntStateOf(0)
    var lastId by mutableStateOf("0")
    /** How many refreshes have succeeded; 0 means the feed was never loaded. */
    var loadedCount by mutableIntStateOf(0)
    /** The user banner row shown above the feed, once loaded. */
    val userListState: MutableState<MomentUserList?> = mutableStateOf(null)
    /** Text of the blocking progress dialog while an action on the feed runs; null when none. */
    var statusText by mutableStateOf<String?>(null)
    /** The user's own score of the moment being scored, for the score dialog. */
    var myLastScore by mutableStateOf<MyLastScoreState?>(null)
    var isShowScoreDialog by mutableStateOf(false)

    val isLoading: Boolean get() = isRefreshing()
    val isError: Boolean get() = isLoadingFirst()
    val isEmpty: Boolean get() = isLoadingMore()
    val hasMore: Boolean get() = isEnabled()
}
