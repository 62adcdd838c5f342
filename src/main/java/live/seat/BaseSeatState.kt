/*
 * Base for the sealed seat states: headState and nickState are fixed at construction, while
 * speaking is Compose state that composables can read and observe.
 */
package live.seat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.nick.UserNickState
import app.userhead.UserHeadState

/**
 * 麦位的基础状态，包含下标、头像状态与昵称状态。
 */
sealed class BaseSeatState(
    /** 麦位下标 */
    val index: Int,
    headState: UserHeadState,
    nickState: UserNickState,
) {

    /** 头像状态 */
    val headState by mutableStateOf(headState)

    /**
     * Read-only like headState, because a val delegate exposes no setter.
     */
    val nickState by mutableStateOf(nickState)

    /**
     * 是否正在说话。
     */
    var speaking by mutableStateOf(false)
}
