/*
 * Describes a room offered as a share target, along with its owner's avatar and nick; every field
 * is nullable.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class ShareRoomItem(
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("rid")
    val rid: Int? = null,
    @SerializedName("uid")
    val uid: Int? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("roomName")
    val roomName: String? = null,
    @SerializedName("headImg")
    val headImg: String? = null,
    @SerializedName("nick")
    val nick: String? = null,
    @SerializedName("num")
    val num: Int? = 0
)
