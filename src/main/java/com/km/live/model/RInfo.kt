/*
 * Room details read by Gson. Any missing key keeps its empty, false or zero default.
 */
package com.km.live.model

import com.google.gson.annotations.SerializedName

data class RInfo(
    @SerializedName("cover")
    val cover:String = "",
    @SerializedName("locked")
    val locked:Boolean = false,
    @SerializedName("rname")
    val rName:String = "",
    @SerializedName("uid")
    val uid:Int = 0
)
