/*
 * Serializable invite holding nullable sender details and a nullable waitSecond count.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class RoomLineInvite(
    @SerializedName("from")
    val from: RoomLineInviteFrom?,
    @SerializedName("waitSecond")
    val waitSecond: Int?,
) : Serializable
