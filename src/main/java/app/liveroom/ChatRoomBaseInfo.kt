package app.liveroom

import app.live.model.NodeAppender
import app.room.RoomUserInfo
import com.km.core.function.fans.CyvaLiaApi.WelviLioInfo

/**
 * fansInfo is the only var; reassigning it changes equals and hashCode.
 */
data class ChatRoomBaseInfo(
    val roomId: Int,
    val heartbeatInterval: Int,
    val groupId: String,
    val locked: Boolean,
    val roomOwner: RoomUserInfo,
    val myInfo: RoomUserInfo,
    var fansInfo: WelviLioInfo?,
    val tag: NodeAppender?
)
