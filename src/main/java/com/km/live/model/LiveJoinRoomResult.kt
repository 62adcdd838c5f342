package com.km.live.model

import com.km.core.function.fans.CyvaLiaApi
import com.km.core.room.model.PkCloseMicStatus
import com.km.core.room.model.RoomWishGiftNetItem
import app.room.RoomBubble
import java.io.Serializable
import kf.c_2
import order.UserProfile

/**
 * Java serialization of this result fails unless every non-null nested value is also Serializable.
 * fansInfo and bubble have no default, so every constructor call must pass them. joinRoomTime
 * defaults to 0L, not null.
 */
data class LiveJoinRoomResult(
    @c_2("groupId")
    val groupId: String? = null,
    @c_2("myself")
    val myself: UserProfile? = null,
    @c_2("owner")
    val owner: UserProfile? = null,
    @c_2("rinfo")
    var rinfo: LiveRoomInfo? = null,
    @c_2("heartbeat")
    val heartbeat: Int? = null,
    @c_2("diamonds")
    val diamonds: Long? = null,
    @c_2("limits")
    val limits: LiveRoomLimits? = null,
    @c_2("isFan")
    var isFan: Boolean = false,
    @c_2("screenshot")
    var screenshot: Screenshot? = null,
    @c_2("kissGiftConfig")
    var kissGiftConfig: KissGiftConfig? = null,
    @c_2("likeNum")
    var likeNum: Int? = null,
    @c_2("joinRoomTime")
    var joinRoomTime: Long? = 0L,
    @c_2("wish_gifts")
    val wishGifts: List<RoomWishGiftNetItem>? = null,
    @c_2("pkVoice")
    val pkVoice: List<PkCloseMicStatus>? = null,
    @c_2("fansInfo")
    val fansInfo: CyvaLiaApi.WelviLioInfo?,
    @c_2("bubble")
    var bubble: RoomBubble?
) : Serializable
