package app.comment

import app.comment.ui2.CommentUiState

/**
 * Returns the same fixed label for every reply index.
 */
class SubCommentTitleLambda(
    private val replies: List<CommentUiState.ReplyCommentUiState>,
) : Function1<Int, Any> {
    /**
     * Label never depends on the reply, but index must still lie within replies since it is read
     * first.
     */
    fun subCommentTitle(index: Int): Any {
        val replyCommentUiState = replies[index]
        return "次评论"
    }
    override fun invoke(p1: Int): Any = subCommentTitle(p1)
}
