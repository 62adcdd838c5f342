package listener

import com.quavovo.solrivo.circle.model.CircleCommentReply
import com.quavovo.solrivo.circle.model.DynamicComment

/**
 * Long press on a comment row: the top-level comment, and the reply pressed (null when the
 * comment itself was pressed).
 */
interface CommentActionListener {
    fun onCommentLongClick(comment: DynamicComment, reply: CircleCommentReply?)
}
