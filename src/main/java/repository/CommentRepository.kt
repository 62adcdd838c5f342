package repository

import app.config.GlobalConfig
import app.context.AppContextHolder
import app.http2.HttpRequests
import app.network.NetworkViewModel
import com.km.core.view.ToastUtils
import com.quavovo.solrivo.circle.model.CommentBO
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Sends and deletes comments of moments (Moment.addComment / Moment.deleteComment, with the
 * parameter names of MomentApi). Results come back on the main thread.
 */
class CommentRepository private constructor() {

    private val scope = MainScope()

    /**
     * Comments on the moment, or replies when commentId (the top-level comment) is not 0; replyId
     * is the reply answered, replyUid the user answered. A big emoji is sent as emojiId (parameter
     * named after the comment's emoticon_id, as MomentApi names its parameters), text as content.
     * The callback gets the CommentBO (new comment and updated moment) only on success; a failure
     * shows the server's message.
     */
    fun sendComment(
        commentId: Int,
        replyId: Int,
        emojiId: String?,
        momentId: Int,
        replyUid: Int,
        text: String?,
        callback: (Any) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["action"] = "Moment.addComment"
        params["momentId"] = momentId
        params["content"] = text ?: ""
        if (commentId != 0) params["rootId"] = commentId
        if (replyId != 0) params["toId"] = replyId
        if (replyUid != 0) params["toUid"] = replyUid
        if (emojiId != null) params["emoticonId"] = emojiId
        scope.launch {
            val result = NetworkViewModel.fetch<CommentBO>(
                GlobalConfig.serverIndexUrl, HttpRequests.HttpMethod.GET, params, CommentBO::class.java
            )
            val data = result.data
            if (data != null) {
                callback(data)
            } else {
                ToastUtils.show(AppContextHolder.getContext(), result.error.message)
            }
        }
    }

    /** The callback gets true when the server deleted the comment, false otherwise. */
    fun deleteComment(commentId: Int, momentId: Int, callback: (Any) -> Unit) {
        val params = HashMap<String, Any>()
        params["action"] = "Moment.deleteComment"
        params["momentId"] = momentId
        params["commentId"] = commentId
        scope.launch {
            val result = NetworkViewModel.fetch<Any>(
                GlobalConfig.serverIndexUrl, HttpRequests.HttpMethod.GET, params, Any::class.java
            )
            val ok = !result.failed && result.error.message.isNullOrEmpty()
            if (!ok) {
                ToastUtils.show(AppContextHolder.getContext(), result.error.message)
            }
            callback(ok)
        }
    }

    companion object {
        private val sharedInstance by lazy { CommentRepository() }

        @JvmStatic
        fun getInstance(): CommentRepository = sharedInstance
    }
}
