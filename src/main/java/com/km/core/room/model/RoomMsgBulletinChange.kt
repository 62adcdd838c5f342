/*
 * Holds the nullable bulletin and bulletin_pic strings parsed by Gson; it is not Serializable.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class RoomMsgBulletinChange(
    @SerializedName("bulletin")
    val bulletin: String?,
    @SerializedName("bulletin_pic")
    val bulletin_pic: String?
)
