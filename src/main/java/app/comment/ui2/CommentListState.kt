/*
 * Holds paging values and the observable list of top-level comment items, with load status
 * inherited from LoadStateHolder.
 */
package app.comment.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.loadstate.LoadStateHolder

class CommentListState : LoadStateHolder() {
    var pageIndex by mutableIntStateOf(0)
    var keyword by mutableStateOf("0")
    var pageSize by mutableIntStateOf(1)
    /**
     * Adding or removing entries here updates any lazy list reading it.
     */
    val commentItems = mutableStateListOf<CommentUiState.MainCommentUiState>()

    companion object
}
