package app.moment

import app.chat.nick.UserNickState
import app.userhead.UserHeadState

/**
 * 动态用户信息数据类
 * 封装用户的基本信息，包括用户ID、头像状态和昵称状态
 */
data class MomentUser(
    val uid: Int,
    val userHeadState: UserHeadState,
    val userNickState: UserNickState
)
