/*
 * Click action for a reply comment's more button: it raises the options-dialog flag, then stores
 * this reply as the comment the dialog acts on.
 */
package app.comment

import androidx.compose.runtime.MutableState
import app.comment.ui2.CommentUiState
import app.comment.ui2.CommentUiState.ReplyCommentUiState as SubCommentUiState

class ShowMoreAction(
    private val comment: SubCommentUiState,
    private val isShowMoreOptionDialog: MutableState<Boolean>,
    private val curShowMoreOptionComment: MutableState<CommentUiState>
) : () -> Unit {

    override fun invoke() {
        isShowMoreOptionDialog.value = true
        curShowMoreOptionComment.value = comment
    }
}
