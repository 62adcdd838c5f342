package app.comment.ui2

import app.chat.nick.UserNickState
import app.userhead.UserHeadState

/**
 * Author data for one comment. Nick and head states are built from UserInfo.
 */
data class CommentUser(
    val uid: Int,
    val userNickState: UserNickState,
    val userHeadState: UserHeadState,
)
