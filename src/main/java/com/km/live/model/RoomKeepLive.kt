/*
 * Holds one Gson-mapped value, pkStep, whose constructor default is 0.
 */
package com.km.live.model

import com.google.gson.annotations.SerializedName

data class RoomKeepLive(
    @SerializedName("pkStep") val pkStep: Int? = 0, // pk状态
)
