package com.km.core.room.model

import kf.c_2
import redpacket.UserInfo2

/**
 * No field has a default or allows null; sendId and recvStyle use snake_case tags.
 */
data class RoomMsgSendRedPacket(
    @c_2("icon") val icon: String,
    @c_2("name") val name: String,
    @c_2("sendInfo") val sendInfo: UserInfo2,
    @c_2("send_id") val sendId: String,
    @c_2("type") val type: String,
    @c_2("recv_style") val recvStyle: String
)
