/*
 * Gson-mapped mic mode setting, read from the snake-case JSON key "mic_mode".
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgMicSetting (
    //上下麦模式
    @SerializedName("mic_mode")
    var micMode: Int
) : Serializable
