/*
 * Models list comments as a sealed hierarchy, where top-level comments carry an expandable reply
 * list and paging values and replies record their root comment and answered nickname. Only the
 * like flag and like count are Compose state on both kinds, so toggling a like recomposes that
 * row, while the other base fields are fixed at construction.
 */
package app.comment.ui2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The constructor's isLiked and likeCount only seed the mutable properties of the same names.
 */
sealed class CommentUiState(
    val id: String,
    val user: CommentUser,
    val content: String,
    isLiked: Boolean,
    val createTime: String,
    likeCount: Int
) {
    /**
     * 是否被点赞
     */
    var isLiked by mutableStateOf(isLiked)

    /**
     * 点赞数量
     */
    var likeCount by mutableIntStateOf(likeCount)

    /**
     * The mapper seeds replies with the latest reply and sets replyOffset to replyNum minus one,
     * so further replies load from that offset.
     */
    class MainCommentUiState(
        id: String, user: CommentUser, content: String,
        isLiked: Boolean, createTime: String, likeCount: Int
    ) : CommentUiState(id, user, content, isLiked, createTime, likeCount) {
        /**
         * 是否展开回复列表
         */
        var isExpanded by mutableStateOf(false)

        /**
         * 回复列表加载状态
         */
        var isLoading by mutableStateOf(false)

        /**
         * 回复评论列表
         */
        val replies = mutableStateListOf<ReplyCommentUiState>()

        /**
         * 置顶的评论
         */
        var topReply by mutableStateOf<ReplyCommentUiState?>(null)

        /**
         * 查询回复评论的位置(偏移量)
         */
        var replyOffset by mutableIntStateOf(0)

        /**
         * 查询回复评论的数量
         */
        val replyLimit by mutableIntStateOf(1)
    }

    /**
     * rootNick is null when the answered user is absent from the user list given to the mapper.
     */
    class ReplyCommentUiState(
        id: String, user: CommentUser, content: String,
        isLiked: Boolean, createTime: String, likeCount: Int,
        /**
         * 回复目标用户的昵称
         */
        val rootNick: String?,
        /**
         * 所属根评论的id
         */
        val rootId: String,
    ) : CommentUiState(id, user, content, isLiked, createTime, likeCount) {

    }
}
