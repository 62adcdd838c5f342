/*
 * Serializable sender details for RoomLineInvite.from: room id, user id, nickname and head image,
 * all nullable.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class RoomLineInviteFrom(
    @SerializedName("rid")
    val rid: Int?,
    @SerializedName("uid")
    val uid: Int?,
    @SerializedName("nick")
    val nick: String?,
    @SerializedName("headImg")
    val headImg: String?,
) : Serializable
