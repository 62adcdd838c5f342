/*
 * Gson-mapped payload for a mic queue request, carrying the seat type and the number of queued
 * requests.
 */
package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveMsgMicApply (
    @SerializedName("seatType")
    val seatType: Int,
    //请求排队数量
    @SerializedName("reqNum")
    val reqNum: Int
) : Serializable
