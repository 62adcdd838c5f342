/*
 * Gson binds the JSON key type to this single Int field.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class RoomMsgGiftBarrage(
    @SerializedName("type")
    val type: Int
)
