/*
 * Gson-mapped room message for a sent red packet: the sender profile, icon, name and send id, with
 * type and receive style kept as strings.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName
import order.UserProfile

data class RoomMsgSendRedPacket(
    @SerializedName("icon") val icon: String,
    @SerializedName("name") val name: String,
    @SerializedName("sendInfo") val sendInfo: UserProfile,
    @SerializedName("send_id") val sendId: String,
    @SerializedName("type") val type: String,
    @SerializedName("recv_style") val recvStyle: String
)
