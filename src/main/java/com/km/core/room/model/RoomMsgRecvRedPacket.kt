/*
 * Gson-mapped room message for a received red packet; every field is nullable, so an absent JSON
 * key leaves that property null.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName
import redpacket.AwardItem
import order.UserProfile

data class RoomMsgRecvRedPacket(
    @SerializedName("sendInfo") val sendInfo: UserProfile?,
    @SerializedName("recvInfo") val recvInfo: UserProfile?,
    @SerializedName("awardInfo") val awardData: AwardItem?,
    @SerializedName("name") val name: String?,
    @SerializedName("send_id") val sendId: String?
)
