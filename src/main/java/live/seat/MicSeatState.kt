package live.seat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.chat.nick.UserNickState
import app.room.role.RoomRole
import app.userhead.UserHeadState

/**
 * 已上麦用户的状态信息，空麦位时 [SeatState.seat] 为 null。
 *
 * 基础属性（下标、头像状态、昵称状态）继承自 [BaseSeatState]，
 * 此处新增等级、角色与分数字段。
 */
class MicSeatState(
    index: Int,
    headState: UserHeadState,
    nickState: UserNickState,

    level: Int = 0,
    role: RoomRole,
    score: Int = 0,
) : BaseSeatState(index, headState, nickState) {

    /** 当前用户等级 */
    var level by mutableIntStateOf(level)

    /** 当前用户在房间中的角色 */
    var role by mutableStateOf(role)

    /**
     * 当前用户的分数。
     */
    var score by mutableIntStateOf(score)
}
