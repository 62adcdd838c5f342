/*
 * Adapts the shared like callback for reply comments. It forwards the liked flag and the reply
 * together with its parent main comment, whereas likes on main comments pass null for that parent.
 */
package app.comment

import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.MainCommentUiState
import app.comment.ui2.CommentUiState.ReplyCommentUiState as SubCommentUiState

internal class SubCommentLikeHandler(
    private val onClickLike: (Boolean, CommentUiState, MainCommentUiState?) -> Unit,
    private val mainUiState: MainCommentUiState
) : Function2<Boolean, SubCommentUiState, Unit> {

    override fun invoke(p1: Boolean, p2: SubCommentUiState) {
        onSubCommentLike(p1, p2)
    }

    private fun onSubCommentLike(liked: Boolean, subComment: SubCommentUiState) {
        onClickLike(liked, subComment, mainUiState)
    }
}
