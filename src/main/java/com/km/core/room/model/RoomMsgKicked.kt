/*
 * Like RoomMsgGiftBarrage, it maps only the JSON key type to an Int.
 */
package com.km.core.room.model

import com.google.gson.annotations.SerializedName

data class RoomMsgKicked(
    @SerializedName("type")
    val type: Int
)
