/*
 * Wraps a nullable LiveRoomTokenResult read from the JSON key "info".
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TalkMsgToken(
        @SerializedName("info")
        val info: LiveRoomTokenResult? = null
) : Serializable
