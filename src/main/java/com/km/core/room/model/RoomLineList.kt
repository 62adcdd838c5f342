/*
 * Pairs a Gson-parsed list of RoomLineItem entries with the applyNum integer; both are
 * Serializable.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RoomLineList(
    @SerializedName("list")
    val list: List<RoomLineItem>,
    @SerializedName("applyNum")
    val applyNum: Int
) : Serializable
