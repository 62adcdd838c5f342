package app.comment

import androidx.compose.runtime.MutableState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.SubCommentUiState

/**
 * Opens the options dialog for a sub-comment. The flag is set first, then this comment becomes the
 * dialog's target.
 */
class ShowMoreAction(
    private val comment: SubCommentUiState,
    private val isShowMoreOptionDialog: MutableState<Boolean>,
    private val curShowMoreOptionComment: MutableState<CommentUiState>
) : () -> Unit {

    override fun invoke() {
        CommentListContent.updateFlag(isShowMoreOptionDialog, true)
        CommentListContent.setCommentState(curShowMoreOptionComment, comment)
    }
}
