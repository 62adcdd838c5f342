/*
 * Keeps everything a reply row needs so that renderIndexedItem can be called once per index from a
 * lazy list. An index outside replies makes replies[index] throw. The like handler is tied to the
 * main comment, while each reply's show-more action shares the two MutableState objects given to
 * the constructor.
 */
package app.comment

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.comment.ui2.CommentUiState

/**
 * Content of one reply in the reply list of a main comment.
 * Each item: padding, remember { SubCommentLikeHandler }, remember { ShowMoreAction }, CommentComposables.drawSubCommentItem()
 */
class ItemsIndexedLambda(
    private val replies: List<CommentUiState.ReplyCommentUiState>,
    private val onReplyClicked: (CommentUiState.ReplyCommentUiState) -> Unit,
    private val onSubCommentLike: (CommentUiState.MainCommentUiState, CommentUiState.ReplyCommentUiState, Boolean) -> Unit,
    private val mainUiState: CommentUiState.MainCommentUiState,
    private val onSubCommentReply: (CommentUiState.ReplyCommentUiState) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    fun LazyItemScope.renderIndexedItem(index: Int) {
        val replyCommentUiState = replies[index]
        // Index 0 gets 15dp of top padding and any later index gets 10dp; index 3, for example,
        // gets 10dp. Every reply is indented 48dp.
        val modifier = Modifier
            .padding(top = if (index == 0) 15.dp else 10.dp)
            .padding(start = 48.dp)
        // Keyed on the callback and mainUiState, so the handler is reused across recompositions
        // and rebuilt only when either of them changes.
        val likeHandler = remember(onSubCommentLike, mainUiState) {
            SubCommentLikeHandler(onSubCommentLike, mainUiState)
        }
        // Only the reply is a key, so if different loadingState or expandedState objects are
        // passed later, the old ones are kept until the reply changes.
        val showMoreAction = remember(replyCommentUiState) {
            ShowMoreAction(replyCommentUiState, loadingState, expandedState)
        }
        CommentComposables.drawSubCommentItem(
            modifier,
            replyCommentUiState,
            onReplyClicked,
            likeHandler,
            onSubCommentReply,
            showMoreAction,
        )
    }
}
