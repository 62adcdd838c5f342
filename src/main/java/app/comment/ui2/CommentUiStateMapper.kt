/*
 * Turns server comment beans into UI comment states, finding authors in a supplied user list and
 * marking likes from a list of liked comment ids. toMainCommentStateWithReplies builds a top-level
 * comment and attaches its last reply through toReplyCommentState. Both return null when the
 * author's uid is missing from the list, and a reply that returns null is simply not added.
 */
package app.comment.ui2

import app.chat.nick.toNickState
import app.userhead.toHeadState
import app.util.TimeFormatter.formatRelativeTime
import com.km.core.model.UserInfo

/**
 * Takes the given user as author without comparing it to fromUid, and always starts unliked, so it
 * suits a comment the user just posted; createTime is scaled by 1000 before formatting, e.g.
 * 1700000000 becomes 1700000000000.
 */
fun MomentApi.CommentBean.toMainCommentState(
    user: UserInfo
) = CommentUiState.MainCommentUiState(
    id = id,
    user = CommentUser(
        uid = user.uid,
        userNickState = user.toNickState(),
        userHeadState = user.toHeadState()
    ),
    content = content,
    isLiked = false,
    createTime = formatRelativeTime(createTime * 1000),
    likeCount = praiseNum
)

fun MomentApi.CommentBean.toMainCommentStateWithReplies(
    userList: List<UserInfo>,
    likeList: List<String>
): CommentUiState.MainCommentUiState? {
    val user = userList.firstOrNull {
        it.uid == fromUid
    } ?: return null
    val commentState = CommentUiState.MainCommentUiState(
        id = id,
        user = CommentUser(
            uid = user.uid,
            userNickState = user.toNickState(),
            userHeadState = user.toHeadState()
        ),
        content = content,
        isLiked = likeList.contains(id),
        createTime = formatRelativeTime(createTime * 1000),
        likeCount = praiseNum
    )
    // replyNum 5 gives offset 4 because the last reply is already shown, and replyNum 0 gives -1,
    // clamped to 0.
    commentState.replyOffset = (replyNum - 1).coerceAtLeast(0)
    lastReplyComment?.let { replyBean ->
        replyBean.toReplyCommentState(
            commentState,
            userList, likeList.contains(replyBean.id)
        )?.let {
            commentState.replies.add(it)
        }
    }
    return commentState
}

fun MomentApi.CommentBean.toReplyCommentState(
    mainCommentUiState: CommentUiState.MainCommentUiState,
    userList: List<UserInfo>,
    isLiked: Boolean
): CommentUiState.ReplyCommentUiState? {
    val user = userList.firstOrNull {
        it.uid == fromUid
    } ?: return null
    // A missing target user is allowed here, unlike a missing author.
    val replyUser = userList.firstOrNull {
        it.uid == toUid
    }
    return CommentUiState.ReplyCommentUiState(
        id = id,
        user = CommentUser(
            uid = user.uid,
            userNickState = user.toNickState(),
            userHeadState = user.toHeadState()
        ),
        content = content,
        isLiked = isLiked,
        createTime = formatRelativeTime(createTime * 1000),
        likeCount = praiseNum,
        rootNick = replyUser?.nick,
        rootId = mainCommentUiState.id
    )
}
