/*
 * Wraps one count; Gson fills num from the JSON key applyNum.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
data class RoomLineApplyMicNum(
    @SerializedName("applyNum")
    val num: Int
) : Serializable
