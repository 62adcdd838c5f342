package app.liveroom

import app.evaluation.RoomService
import app.room.RoomUserInfoNetBean
import com.km.core.function.fans.CyvaLiaApi.WelviLioInfo
import livemodel.NodeAppender

/**
 * fansInfo is the only var; reassigning it changes equals and hashCode.
 */
data class ChatRoomBaseInfo(
    val roomId: Int,
    val heartbeatInterval: Int,
    val groupId: String,
    val locked: Boolean,
    val roomOwner: RoomUserInfoNetBean,
    val myInfo: RoomUserInfoNetBean,
    var fansInfo: WelviLioInfo?,
    val tag: NodeAppender?
)

/**
 * What ChatRoomApi.joinRoom (or createRoom) answered for room [roomId], as the room screens read
 * it; the room's first tag, if any, becomes [ChatRoomBaseInfo.tag].
 */
fun RoomService.EnterChatRoomResult.toBaseInfo(roomId: Int): ChatRoomBaseInfo = ChatRoomBaseInfo(
    roomId = roomId,
    heartbeatInterval = heartbeat,
    groupId = groupId,
    locked = roomInfo.locked,
    roomOwner = owner,
    myInfo = myself,
    fansInfo = fansInfo,
    tag = tag.firstOrNull()?.let { NodeAppender(it.id?.toString() ?: "", it.name ?: "") },
)
