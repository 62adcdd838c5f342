package com.km.core.room.model

import kf.c_2
import redpacket.AwardItem
import redpacket.UserInfo2

/**
 * Every field may be null; property awardData carries the tag "awardInfo", not its own name.
 */
data class RoomMsgRecvRedPacket(
    @c_2("sendInfo") val sendInfo: UserInfo2?,
    @c_2("recvInfo") val recvInfo: UserInfo2?,
    @c_2("awardInfo") val awardData: AwardItem?,
    @c_2("name") val name: String?,
    @c_2("send_id") val sendId: String?
)
